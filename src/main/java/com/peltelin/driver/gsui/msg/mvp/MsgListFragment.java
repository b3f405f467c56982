/*
 * Shows a vertical list of message items and swaps in an empty-state icon and text, acting as the
 * view side of a presenter contract. The presenter is built with this fragment when the field is
 * initialised. It is bound to this.msgType on every onResume and calls back into showMessages,
 * showEmptyView, hideEmptyView and refreshAdapter. Views exist only after createView has run
 * initViews, so those callbacks check for null before touching them. While attached, the fragment
 * listens on the default EventBus and reloads through the presenter whenever a message card event
 * arrives.
 */
package com.peltelin.driver.gsui.msg.mvp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ab;
import androidx.annotation.ai;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.main.homepage.adapter.MsgListAdapter;
import com.peltelin.driver.gsui.main.homepage.model.MsgItem;
import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.presenter.MsgCardComponent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgListFragment extends BaseMsgFragment implements MsgContract.MsgContractView {
    private RecyclerView recyclerView;
    private MsgListAdapter adapter;
    private ImageView emptyIcon;
    private TextView emptyText;
    /**
     * Built once with this fragment as its view; no line in this class reassigns it, so the null
     * checks below are only defensive.
     */
    private MsgContract.MsgContractPresenter presenter = new MsgPresenter(this);

    @Override
    public View createView(LayoutInflater inflater, @ai ViewGroup container) {
        // attachToRoot is false: the container only supplies layout params, and the caller adds
        // the returned view.
        View view = inflater.inflate(R.layout.msg_list_pager, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach ties the subscription to attachment, so
        // events posted before onAttach or after onDetach are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);

        super.onDetach();
    }

    // Reload the list when a message card event is posted
    @Subscribe
    @ab
    public void onEvent(MsgCardComponent.MsgCardEvent event) {
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Called on every resume, so coming back to this page re-binds the presenter with the
            // current msgType.
            presenter.attachView(this.msgType);
        }
    }

    @Override
    public void loadMessages() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void refreshMessages() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void initViews(View view) {
        setupRecyclerView(view);
        emptyIcon = (ImageView) view.findViewById(R.id.msg_empty_icon);
        emptyText = (TextView) view.findViewById(R.id.msg_empty_tv);
    }

    @Override
    public void showEmptyView() {
        // Both views are looked up together in initViews, so a non-null icon shows that initViews
        // has already run.
        if (emptyIcon != null) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyView() {
        if (emptyIcon != null) {
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void navigateBack() {
        FragmentActivity activity = getActivity();
        // instanceof is false for null, so before attach, after detach or in any host other than
        // RawActivity the call does nothing.
        if (activity instanceof RawActivity) {
            ((RawActivity) activity).navigateBack();
        }
    }

    @Override
    public void navigateForward() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RawActivity) {
            ((RawActivity) activity).navigateForward();
        }
    }

    @Override
    public void showMessages(List<MsgItem> messages) {
        if (adapter != null) {
            // Replaces the whole data set and redraws every row; no per-item change notifications
            // are sent.
            adapter.setData(messages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.msg_list_pager_recycler);
        // Vertical and not reversed, so the first item sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MsgListAdapter();
        recyclerView.setAdapter(adapter);
    }
}

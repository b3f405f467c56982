/*
 * Shows the message list inside a pull-to-refresh layout and serves as the view for a presenter
 * created with the fragment. Building the content view wires up the RecyclerView, adapter, refresh
 * header and empty view. It also gives the adapter the presenter's audio player and load-more
 * listener, and starts an automatic refresh through the presenter's handler. The View2 callbacks
 * let the presenter show messages, toggle the empty view, loading dialog and load-more footer, and
 * pass tabs up to the parent fragment. Resume, load, refresh and navigation requests are forwarded
 * to the presenter.
 */
package com.peltelin.driver.msg.msgbox.view.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.DialogHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.BaseMsgBoxFragment;
import com.peltelin.driver.msg.msgbox.view.ListItemDecoration;
import com.peltelin.driver.msg.msgbox.view.viewpager.MsgBoxFragment;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.DefaultRefreshHeader;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.util.List;

public class MsgListFragment extends BaseMsgBoxFragment
        implements MsgListContract.View2 {

    /**
     * Final and set at construction with this fragment as its view, so the null checks on it below
     * always pass.
     */
    private final MsgListContract.Presenter presenter = new MsgListPresenter(this);

    private MsgListAdapter adapter;

    private RecyclerView recyclerView;

    private DefaultRefreshHeader refreshHeader;

    private RefreshLayout refreshLayout;

    /**
     * Set in initEmptyView. showEmptyView and hideEmptyView do not check it for null, so they must
     * only run after the content view is created.
     */
    private View emptyView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_msgbox_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            // Passes the inherited visibleToUser flag along with the resume.
            presenter.onViewResume(visibleToUser);
        }
    }

    @Override
    public void loadData() {
        if (null != presenter) {
            presenter.loadData();
        }
    }

    @Override
    public void onPresenterRefresh() {
        if (null != presenter) {
            presenter.refresh();
        }
    }

    @Override
    public void initView(View view) {
        // The adapter is created before initRefresh, whose autoRefresh call goes through the
        // presenter's refresh handler, so the adapter already exists when that first refresh
        // starts.
        initRecyclerView(view);
        initRefresh(view);
        initEmptyView(view);
    }

    private void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.ll_empty_view);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The loading dialog is tied to the hosting activity; onDestroyView also calls
        // hideLoading.
        DialogHelper.getInstance().showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogHelper.getInstance().hideLoading();
    }

    @Override
    public void startRefresh() {
        if (null != refreshLayout) {
            // Null before the content view is created, in which case the request is dropped.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showLoadMore() {
        // Like the other adapter calls below, this is ignored until initRecyclerView has created
        // the adapter.
        if (null != adapter) {
            adapter.showLoadMoreFooter();
        }
    }

    @Override
    public void hideLoadMore() {
        if (null != adapter) {
            adapter.hideLoadMoreFooter();
        }
    }

    @Override
    public void finishLoading() {
        if (null != adapter) {
            // Clears the adapter's loading-more flag once a page request has finished.
            adapter.setLoadingMore(false);
        }
    }

    @Override
    public void showMessages(List<HomeMsg> messages) {
        if (null != adapter) {
            adapter.setMessages(messages);
        }
    }

    @Override
    public void notifyDataChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyListUpdated() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTabs(List<PagerInfo.TabInfo> tabs) {
        Fragment fragment = getParentFragment();
        // Tabs are shown by the parent pager fragment; with any other parent, or none, they are
        // ignored.
        if (null != fragment && fragment instanceof MsgBoxFragment) {
            ((MsgBoxFragment) fragment).showTabs(tabs);
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.msg_list_pager_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ListItemDecoration listItemDecoration = new ListItemDecoration(view.getContext());
        recyclerView.addItemDecoration(listItemDecoration);
        // No ListContainer is passed. The audio player is set before setAdapter so that speaker
        // holders, which are created only after the adapter is attached, receive it.
        adapter = new MsgListAdapter(null);
        adapter.setAudioPlayer(presenter.getAudioPlayer());
        adapter.setLoadMoreListener(presenter.getLoadMoreListener());
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh(View view) {
        refreshLayout = view.findViewById(R.id.msg_list_pager_refreshLayout);
        refreshHeader = new DefaultRefreshHeader(view.getContext());
        // The header acts as both the visible header view and a listener for refresh UI changes.
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addRefreshUIHandler(refreshHeader);
        refreshLayout.setPtrHandler(presenter.getPtrHandler());
        // Starts the first load as soon as the view is built.
        refreshLayout.autoRefresh();
    }

    @Override
    public void handleNavigation(int navType, int type, String url) {
        if (null != presenter) {
            presenter.handleNavigation(navType, type, url);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses any loading dialog still shown before the view is torn down.
        hideLoading();
        super.onDestroyView();
    }
}

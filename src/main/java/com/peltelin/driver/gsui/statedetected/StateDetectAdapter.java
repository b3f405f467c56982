package com.peltelin.driver.gsui.statedetected;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.NavigationHelper;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.tools.utils.DialogUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.foundation.tools.ResourceUtils;

import java.util.List;

public class StateDetectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the per-row progress values kept in states, and bindState picks the text color,
     * boldness and flag text from them.
     */
    private static final int STATE_TODO = 0;
    private static final int STATE_ONGOING = 1;
    private static final int STATE_DONE = 2;

    private Context context;
    private List<StateDetectResult.StateDetectItem> items;

    /**
     * Holds one progress value per item and is sized once in the constructor from the initial
     * list. setItems does not resize it.
     */
    private int[] states;
    /**
     * Index of the row that moveToNext marks ongoing next; it starts at 0 and grows by one on each
     * call with no upper cap.
     */
    private int currentIndex;
    private LayoutInflater inflater;
    private boolean expanded;

    /**
     * Pixel sizes are converted from dp once, when the class loads, and they space and size the
     * dot-and-text rows built for exception details.
     */
    private static final int MARGIN_TOP_SMALL = ResourceUtils.dpToPx(2.0f);
    private static final int DOT_SIZE = ResourceUtils.dpToPx(3.0f);
    private static final int TEXT_MARGIN_LEFT = ResourceUtils.dpToPx(6.0f);
    private static final int DOT_MARGIN_TOP = ResourceUtils.dpToPx(10.0f);


    /**
     * Requires a non-null list with at least one item, because states[0] is written; an empty list
     * throws ArrayIndexOutOfBoundsException.
     */
    public StateDetectAdapter(Context context, List<StateDetectResult.StateDetectItem> items) {
        this.context = context;
        expanded = false;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.states = new int[getItemCount()];
        this.states[0] = STATE_ONGOING;
    }

    public void setItems(List<StateDetectResult.StateDetectItem> items) {
        this.items = items;
    }

    /**
     * Only sets the flag and does not notify the RecyclerView, so details appear only when each
     * row is next bound.
     */
    public void expand() {
        expanded = true;
    }

    private void bindState(RecyclerView.ViewHolder viewHolder, final int index) {
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        // Views are recycled, so every optional part is reset and old detail rows are removed
        // before the state is applied. Without this, a reused row could keep another item's icon,
        // details or button.
        holder.flagView.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.GONE);
        holder.detailContainer.setVisibility(View.GONE);
        holder.detailContainer.removeAllViews();
        holder.settingView.setVisibility(View.GONE);

        // Rows outside states, such as extra items after setItems gives a longer list, keep this
        // reset look, with the flag visible and its text unchanged.
        if (states == null || index < 0 || index >= states.length) {
            return;
        }
        if (states[index] == STATE_TODO) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_7D7D80));
            holder.nameView.getPaint().setFakeBoldText(false);
            holder.flagView.setText(R.string.state_detect_todo);
        } else if (STATE_ONGOING == states[index]) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_323233));
            holder.nameView.getPaint().setFakeBoldText(true);
            holder.flagView.setText(R.string.state_detect_ongoing);
        } else if (STATE_DONE == states[index]) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_323233));
            holder.nameView.getPaint().setFakeBoldText(true);

            // A status of -1 keeps the flag visible with the no-detect string. Any other status
            // hides the flag and shows an icon: 0 picks the normal drawable and anything else
            // picks the exception one.
            if (items.get(index).mStatus != -1) {
                holder.flagView.setText(R.string.state_detect_ok);
                holder.flagView.setVisibility(View.GONE);

                holder.iconView.setVisibility(View.VISIBLE);
                if (items.get(index).mStatus == 0) {
                    holder.iconView.setImageResource(R.drawable.detect_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.detect_exception);

                    // Details are built only for exception rows, only after expand, and only when
                    // the list is non-empty.
                    if (expanded && items.get(index).mDetails != null && items.get(index).mDetails.size() > 0) {
                        holder.detailContainer.setVisibility(View.VISIBLE);
                        for (StateDetectResult.StateDetectDetail detail: items.get(index).mDetails) {
                            // A null detail or empty content adds no row, and the container stays
                            // visible even if every entry is skipped.
                            if ((detail == null || StringUtils.isEmpty(detail.mContent))) {
                                continue;
                            }
                            // Each detail becomes a horizontal row: a DOT_SIZE square dot pushed
                            // down by DOT_MARGIN_TOP, then 16sp text offset by TEXT_MARGIN_LEFT,
                            // with MARGIN_TOP_SMALL above the row.
                            LinearLayout layout = new LinearLayout(context);
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params1.setMargins(0, MARGIN_TOP_SMALL, 0, 0);
                            View view = new View(context);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DOT_SIZE, DOT_SIZE);
                            params2.setMargins(0, DOT_MARGIN_TOP, 0, 0);
                            view.setBackgroundResource(R.drawable.icon_state_detect_result_index);
                            TextView textview = new TextView(context);
                            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params3.setMargins(TEXT_MARGIN_LEFT, 0, 0, 0);
                            textview.setTextColor(context.getResources().getColor(R.color.color_C73122));
                            textview.setTextSize(16.0f);
                            textview.setText(detail.mContent);

                            layout.addView(view, params2);
                            layout.addView(textview, params3);
                            holder.detailContainer.addView(layout, params1);
                        }

                        TextView settingView = holder.settingView;
                        // The action button appears only when the action info has non-empty button
                        // text, and its click passes this row's bind index to onActionClick.
                        if (items.get(index).mActionInfo == null || StringUtils.isEmpty(items.get(index).mActionInfo.buttonText)) {
                            settingView.setVisibility(View.GONE);
                        } else {
                            settingView.setVisibility(View.VISIBLE);
                            settingView.setText(items.get(index).mActionInfo.buttonText);
                            settingView.setOnClickListener(v -> onActionClick(index, v));
                        }
                    }
                }
            } else {
                holder.flagView.setText(R.string.state_no_detect);
            }
        }
    }

    /**
     * Reached only from the button set up in bindState, which required a non-null mActionInfo for
     * this index at bind time. urlType 0 opens actionUrl through PageRouter when it is non-empty,
     * 1 shows a dialog with no callback, 2 navigates home, and any other value does nothing.
     */
    private void onActionClick(int index, View view) {
        switch (items.get(index).mActionInfo.urlType) {
            case 0:
                if (!StringUtils.isEmpty(items.get(index).mActionInfo.actionUrl)) {
                    PageRouter.getInstance().openUrl(context, items.get(index).mActionInfo.actionUrl);
                }
                break;
            case 1:
                DialogUtil.show(context, (Runnable) null);
                break;
            case 2:
                NavigationHelper.getInstance().navigateHome();
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type: every row inflates the same item layout, which is not
        // attached to the parent so that RecyclerView can add it itself.
        View button = inflater.inflate(R.layout.activity_state_detect_ing_status_item, parent,
                false);
        return new StatusViewHolder(button);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // A full bind sets the name first and then applies the progress state.
        StateDetectResult.StateDetectItem info = items.get(index);
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        holder.nameView.setText(info.mName);
        bindState(viewHolder, index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads come from the notifyItemChanged calls in moveToNext. A non-empty list means
        // only the state changed, so the name is left as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindState(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 将上一项标记为完成，当前项标记为进行中
    public int moveToNext() {
        // With 3 items, the first call leaves row 0 ongoing and returns 1. The second call marks
        // row 0 done and row 1 ongoing and returns 2. The fourth call marks row 2 done and returns
        // 4, and later calls only increment. The <= bound lets the last row be marked done when
        // currentIndex equals the length.
        if (currentIndex > 0 && currentIndex <= states.length) {
            states[currentIndex - 1] = STATE_DONE;
            notifyItemChanged(currentIndex - 1, "update pre");
        }
        if (currentIndex >= 0 && currentIndex < states.length) {
            states[currentIndex] = STATE_ONGOING;
            notifyItemChanged(currentIndex, "update next");
        }
        ++currentIndex;
        return currentIndex;
    }

    private static final int LIST_PADDING = 16;

    /**
     * Looks up the row's views once by id so that bindState can reconfigure them on every bind
     * without searching again.
     */
    class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView flagView;
        ImageView iconView;
        LinearLayout detailContainer;
        TextView settingView;

        public StatusViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.status_item_name);
            flagView = view.findViewById(R.id.status_item_flag);
            iconView = view.findViewById(R.id.status_item_icon);
            detailContainer = view.findViewById(R.id.status_item_detail);
            settingView = view.findViewById(R.id.status_item_setting);
        }
    }
}

/*
 * Shows the subclass's data rows and, while footerShown is set, one footer row after them;
 * positions below getDataCount are data and the position after them is the footer. Subclasses
 * supply the data count, view types, holders and binding. After a requested page arrives or fails,
 * the subclass must call setLoadingMore(false), or no further page is ever asked for.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.view.widgets.loadmore.LoadMoreListener;

/**
 * A list adapter with a "loading more" footer after its data rows. Binding the last data row while
 * the footer shows asks the listener for the next page, once until {@link #setLoadingMore(boolean)}
 * clears the flag.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Subclass view types must differ from -1, or a data row would be inflated as the footer.
     */
    private static final int TYPE_FOOTER = -1;

    /** The view that holds the list; may be null. */
    protected final ListContainer container;
    private LoadMoreListener loadMoreListener;
    private boolean footerShown;
    private boolean loadingMore;

    protected LoadMoreAdapter(ListContainer container) {
        this.container = container;
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract int getDataCount();

    public abstract int getDataViewType(int position);

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void showLoadMoreFooter() {
        setFooterShown(true);
    }

    public void hideLoadMoreFooter() {
        setFooterShown(false);
    }

    private void setFooterShown(boolean shown) {
        // Repeated calls are skipped, so showing an already shown footer does not redraw the list.
        if (footerShown == shown) {
            return;
        }
        footerShown = shown;
        // Redraws every row, since both the item count and the type of the last position change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // E.g. 10 data rows give 11 items with the footer and 10 without it.
        return getDataCount() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataCount() ? getDataViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.msgbox_list_load_more, parent, false);
            // An anonymous subclass, because ViewHolder is abstract and the footer needs no
            // behaviour of its own.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer needs no binding.
        if (position >= getDataCount()) {
            return;
        }
        onBindItemViewHolder(holder, position);
        // Fires only while binding the last data row with the footer showing, e.g. position 9 of
        // 10. loadingMore blocks repeat calls when that row binds again during scrolling.
        if (footerShown && !loadingMore && position == getDataCount() - 1 && loadMoreListener != null) {
            // Set before the call, so a listener that causes a bind within the same call cannot
            // start a second load.
            loadingMore = true;
            loadMoreListener.loadMore();
        }
    }
}

/*
 * Applies sort state from the view model to the fragment by reopening the sort-type dialog and
 * updating the sort label. Each action is guarded by a one-shot flag that is cleared on the same
 * object before acting. Because of this, when LiveData delivers the same value again to a new
 * observer, neither action repeats. The dialog is stored on the fragment so that later label
 * updates can move its selection.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorSortInfo
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderSortTypeDialog
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 排序信息监听.
 */
internal class SortInfoObserver(
    private val model: InstantOrderListViewModel,
    private val fragment: InstantOrderListFragment,
) : Observer<OrderSelectorSortInfo> {

    override fun onChanged(sortInfo: OrderSelectorSortInfo) {
        if (sortInfo.needShowSortDialog) {
            sortInfo.needShowSortDialog = false
            // Dismisses any dialog already open so only one is shown; the new one replaces it in
            // fragment.sortDialog.
            fragment.sortDialog?.dismiss()
            fragment.sortDialog = OrderSortTypeDialog.show(fragment.childFragmentManager, sortInfo.sortTypeList, fragment).apply {
                // With no sort type, the first is selected.
                setSelection(sortInfo.sortType?.index ?: 0)
            }
        }
        if (sortInfo.needUpdateSortType) {
            sortInfo.needUpdateSortType = false
            val sortType = sortInfo.sortType
            if (sortType != null) {
                fragment.requireView().findViewById<KfTextView>(R.id.sortTypeView).apply {
                    text = sortType.name
                    visibility = View.VISIBLE
                }
                // Keeps an open dialog's selection in step with the label.
                fragment.sortDialog?.setSelection(sortType.index)
            } else {
                fragment.requireView().findViewById<KfTextView>(R.id.sortTypeView).apply {
                    visibility = View.GONE
                }
            }
        }
    }
}

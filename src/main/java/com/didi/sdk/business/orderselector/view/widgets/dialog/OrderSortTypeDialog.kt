/*
 * Shows a bottom picker dialog where the user picks one order sort type from a single column, with
 * a titled header and cancel/confirm buttons. The companion show builds the dialog, loads the list
 * through refreshData and shows it. A selection requested while the dialog is not visible is kept
 * in initSelectIndex and applied in onViewCreated after a post. Confirm dismisses and calls
 * confirmSelection, and onSelectConfirm hands the first column's item and index to the listener.
 * Cancel saves the index seen on opening as the next initial selection.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas.FixedSortTypeProvider
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.view.picker.FreePicker
import com.didi.sdk.view.picker.PickerDataProvider
import com.didi.sdk.view.picker.PickerStyle

class OrderSortTypeDialog(private var selectedListener: OnSelectedListener? = null) : FreePicker<OrderSelectorSortType>(), View.OnClickListener {
    private var initSelectIndex: Int? = null
    private var tempSelectIndex: Int? = null

    init {
        val pickerHeaderView = ResourceUtils.inflate(R.layout.layout_order_sort_type_dialog_header)
        val titleView = pickerHeaderView.findViewById<KfTextView>(R.id.titleView)
        titleView.text = ResourceUtils.getString(R.string.pls_select_order_rank_type)
        setHeaderView(pickerHeaderView)
        val clooInflate = ResourceUtils.inflate(R.layout.layout_reserve_picker_dialog_bottom)
        clooInflate.findViewById<View>(R.id.cancelBtn).setOnClickListener(this)
        val confirmBtn = clooInflate.findViewById<KfTextView>(R.id.confirmBtn)
        confirmBtn.text = confirmBtn.resources?.getString(R.string.confirm)
        confirmBtn.setOnClickListener(this)
        setBottomView(clooInflate)
        isCancelable = true
        val themedPickerBuilder = PickerStyle()
        themedPickerBuilder.backgroundRes = R.drawable.bg_intercept_dialog
        themedPickerBuilder.dividerColor = 0
        themedPickerBuilder.textSize = ResourceUtils.getDimensionPixelSize(R.dimen._17_5_dp)
        this.setStyle(themedPickerBuilder)
    }

    override fun initView() {
        (rootView.findViewById<View>(R.id.time_picker) as? ViewGroup)?.run {
            layoutParams = layoutParams.apply {
                height = ResourceUtils.getDimensionPixelSize(R.dimen._167_5_dp)
            }
        }
        super.initView()
    }

    fun setSelectListener(selectedListener: OnSelectedListener? = null) {
        this.selectedListener = selectedListener
    }


    fun refreshData(data: List<OrderSelectorSortType>) {
        // One provider gives one column, so every selected index here refers to that column.
        val arrayOf = arrayOf<PickerDataProvider>(FixedSortTypeProvider(data))
        setColumns(*arrayOf)
    }

    fun setSelection(index: Int) {
        // Pickers may not exist while the dialog is hidden or being removed, so the index is kept
        // until onViewCreated.
        if (!isVisible || isRemoving) {
            this.initSelectIndex = index
        } else {
            pickerViews?.forEach {
                it.setValue(index)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // Apply a selection requested before the pickers were shown
        initSelectIndex?.let {
            tempSelectIndex = it
            // Posting delays setSelection until the view is attached and visible; initSelectIndex
            // is cleared only afterwards, so a hidden dialog can store a new request again.
            view.post {
                setSelection(it)
                initSelectIndex = null
            }
        } ?: let {
            // With nothing pending, the current first-column index becomes the value that cancel
            // restores.
            tempSelectIndex = getSelectedIndexes()[0]
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirmBtn -> {
                dismiss()
                confirmSelection()
            }
            R.id.cancelBtn->{
                // Reopening the dialog starts at the index it had when opened, not where the user
                // scrolled before cancelling.
                initSelectIndex=tempSelectIndex
                dismiss()
            }
        }
    }

    override fun onSelectConfirm(columnData: MutableList<OrderSelectorSortType>?, columnIndex: IntArray?) {
        // Only one column exists, so index 0 of each array is the chosen sort type and its
        // position.
        selectedListener?.onSortTypeSelected(columnData!![0], columnIndex!![0])
    }

    override fun dismiss() {
        // Dismissing a dialog that is not attached or is hidden does nothing, and runCatching
        // absorbs any exception from the framework dismiss.
        if (!isAdded || isHidden) return

        runCatching {
            super.dismiss()
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            data: List<OrderSelectorSortType>,
            selectedListener: OnSelectedListener,
        ): OrderSortTypeDialog {
            val dialog = OrderSortTypeDialog(selectedListener)
            dialog.refreshData(data)
            dialog.show(fragmentManager, "orderRankDialog")
            return dialog
        }
    }


    interface OnSelectedListener {
        /**
         * The return value is not read by this dialog.
         */
        fun onSortTypeSelected(item: OrderSelectorSortType, index: Int): Any
    }
}

/*
 * Shows a list of popup items as swipeable pages in a translucent dialog without a title. show()
 * stores the items in the arguments Bundle, marks the popup as showing and adds the fragment.
 * onViewCreated reads the items back and builds the pager on the child fragment manager. Every way
 * of closing leads to dismissDialog, and onDismiss clears the flag and tells the callback.
 */
package com.peltelin.driver.home.banner.internal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * 首页营销弹层：各条弹窗为 ViewPager 的一页，可左右滑动
 */
class PopupDialogFragment : DialogFragment() {

    /**
     * 弹层消失的回调
     */
    interface Callback {
        fun onDismiss()
    }

    private var callback: Callback? = null

    private var showing = false

    /**
     * From show until the popup is dismissed, including while its show is still pending.
     */
    val isShowing: Boolean
        get() = showing

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Shows the items as the popup's pages; nothing shows once the manager has saved its state.
     */
    fun show(manager: FragmentManager, items: List<PopupBannerItem>) {
        // Returning here leaves showing false and adds nothing, so isShowing tells a caller
        // whether the show went ahead.
        if (manager.isStateSaved || manager.isDestroyed) {
            return
        }
        // The items go into the arguments so the pages can be rebuilt from them when the fragment
        // is recreated. Only each item's Data is kept, and it is put in an ArrayList because
        // putSerializable needs a Serializable value.
        arguments = Bundle().apply { putSerializable(KEY_ITEMS, ArrayList(items.map { it.data })) }
        showing = true
        show(manager, TAG_FRAGMENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the translucent no-title theme applies
        // to it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_popup_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are missing, or an entry is of another class, those items are left out;
        // with none left the pager has no pages.
        val items = (arguments?.getSerializable(KEY_ITEMS) as? ArrayList<*>)
            ?.filterIsInstance<PopupBannerItem.Data>().orEmpty()
        // The child manager ties the page fragments to this dialog's lifecycle.
        val adapter = PopupBannerPagerAdapter(childFragmentManager, items)
        adapter.callback = PopupDialogFragmentOnViewCreated1(this)
        view.findViewById<ViewPager>(R.id.popup_view_pager).adapter = adapter
    }

    /**
     * Closes the popup when one of its pages asked to (its close button, a page that failed).
     */
    fun dismissDialog() {
        if (isAdded) {
            // Allowing state loss lets a close that comes after the host saved its state go
            // through instead of throwing.
            dismissAllowingStateLoss()
        }
        showing = false
    }

    /**
     * Closes the popup with all its pages at once (after a tap opened a page's target).
     */
    fun closeAll() = dismissDialog()

    override fun dismiss() = dismissDialog()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing = false
        callback?.onDismiss()
    }

    private companion object {
        const val KEY_ITEMS = "key_items"
    }
}

/*
 * A dialog fragment built only through newInstance, which moves the close and button callbacks
 * from a DialogInfo onto the fragment and stores that info in the arguments under
 * "intent_intercept_page_info". When the view is created, the content view is hidden before the
 * base setup runs, and the optional init callback fires afterwards. bindInfo shows the content
 * again only when the info has non-empty content text, and sets the buttons layout top margin to
 * match.
 */
package com.didi.sdk.business.modesettings.dest.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogFragment
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.foundation.tools.ResourceUtils

import java.io.Serializable

class InterceptDialogWithCheckBox : InterceptDialogFragment() {

    private lateinit var mOnInterceptPageInitcallback: OnInterceptPageInitCallBack

    interface OnInterceptPageInitCallBack {
        fun onViewInit()
    }

    companion object {
        fun newInstance(dialogInfo: DialogServiceProvider.DialogInfo): InterceptDialogFragment {
            val interceptDialogWithCheckBox = InterceptDialogWithCheckBox()
            interceptDialogWithCheckBox.setCloseCallback(dialogInfo.closeClickCallBack)
            interceptDialogWithCheckBox.setButtonClickCallback(dialogInfo.btnClickCallback)
            // The callbacks are cleared only after the fragment has taken them, so the DialogInfo
            // stored in the arguments no longer holds them.
            dialogInfo.btnClickCallback = null
            dialogInfo.closeClickCallBack = null
            val bundle = Bundle().apply {
                putSerializable(
                    "intent_intercept_page_info",
                    dialogInfo as Serializable
                )
            }
            interceptDialogWithCheckBox.arguments = bundle
            return interceptDialogWithCheckBox
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val content = view.findViewById<View>(R.id.content)
        // Hidden before super runs, so the content starts out hidden; bindInfo makes it visible
        // when there is text to show.
        content.visibility = View.GONE
        super.onViewCreated(view, savedInstanceState)
        // Skipped if setOnInterceptPageInitCallBack was not called before the view is created,
        // because the field is lateinit.
        if (::mOnInterceptPageInitcallback.isInitialized) {
            mOnInterceptPageInitcallback.onViewInit()
        }
    }

    override fun bindInfo(dialogInfo: DialogServiceProvider.DialogInfo?) {
        super.bindInfo(dialogInfo)
        // The params object is changed in place and set back onto the view below, which applies
        // the new top margin.
        val llContent = buttonsLayout.layoutParams as LinearLayout.LayoutParams
        // A null dialogInfo throws NullPointerException here, after super.bindInfo has already
        // run.
        if (!TextUtil.isEmpty(dialogInfo!!.content)) {
            contentView.visibility = View.VISIBLE
            contentView.text = TextUtil.getHtmlFormat(dialogInfo.content, AppInfoService.getInstance().highlightColor, true)
            // gravity
            val params = contentView.layoutParams as LinearLayout.LayoutParams
            params.gravity = dialogInfo.contentGravity
            contentView.layoutParams = params
            // With content shown, the _34_dp dimension separates the buttons from it; without
            // content the margin is 0.
            llContent.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen._34_dp)
        } else {
            contentView.visibility = View.GONE
            llContent.topMargin = 0
        }
        buttonsLayout.layoutParams = llContent
    }

    fun setOnInterceptPageInitCallBack(callback: OnInterceptPageInitCallBack) {
        // A later call replaces the earlier callback, but only a callback set before onViewCreated
        // is invoked.
        this.mOnInterceptPageInitcallback = callback
    }
}

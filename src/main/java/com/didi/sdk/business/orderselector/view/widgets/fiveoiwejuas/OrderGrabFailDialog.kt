/*
 * Adapts the base intercept dialog for a grab-fail notice. bindInfo forces no header, centred text
 * and a default display time before passing the info up, and setupTextContent resizes the title
 * and content. bindButton keeps the type-2 button, stores its label in the tag and posts a
 * corner-rounding task. Each onCountdownTick rebuilds that button's text from the stored label
 * plus a seconds-remaining line.
 */
package com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogFragment
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import java.io.Serializable

class OrderGrabFailDialog : InterceptDialogFragment() {
    private var mCancelBtn: KfTextView? = null
    override fun bindInfo(dialogInfo: DialogInfo) {
        dialogInfo.showHeader = 0
        dialogInfo.titleGravity = Gravity.CENTER_HORIZONTAL
        dialogInfo.contentGravity = Gravity.CENTER_HORIZONTAL
        // Non-positive values fall back to 6000: for example, 0 becomes 6000, while 3000 is kept.
        dialogInfo.showTime = if (dialogInfo.showTime > 0) dialogInfo.showTime else 6000
        // Called last so that the base class receives the fields already overridden above.
        super.bindInfo(dialogInfo)
    }

    override fun setIcon(icon: String?) {
        // A null or empty icon hides the view instead of loading an image.
        if (!TextUtil.isEmpty(icon)) {
            iconView.visibility = View.VISIBLE
            iconView.loadImage(icon)
        } else {
            iconView.visibility = View.GONE
        }
    }

    override fun setupTextContent(dialogInfo: DialogInfo) {
        super.setupTextContent(dialogInfo)
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen._18_dp).toFloat()
        )
        // setLineHeight exists only from API 28, so older versions add 3dp of extra spacing
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.lineHeight = resources.getDimensionPixelSize(R.dimen._25_dp)
        } else {
            titleView.setLineSpacing(
                resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f
            )
        }
        contentView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen._14_dp).toFloat()
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            contentView.lineHeight = resources.getDimensionPixelSize(R.dimen._20_dp)
        } else {
            contentView.setLineSpacing(
                resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f
            )
        }
        // Assumes the content view sits in a LinearLayout; requestLayout applies the new top
        // margin.
        val paramsContent = contentView.layoutParams as LinearLayout.LayoutParams
        paramsContent.topMargin = resources.getDimensionPixelSize(R.dimen._8_dp)
        contentView.requestLayout()
    }

    override fun bindButton(button: KfTextView, buttonInfo: DialogButtonInfo): Boolean {
        val check = super.bindButton(button, buttonInfo)
        if (buttonInfo.type == 2) {
            // The tag keeps the plain label, because onCountdownTick replaces the text on every
            // tick and rebuilds it from this value.
            button.tag = button.text
            mCancelBtn = button
            button.layoutParams.height = button.resources.getDimensionPixelSize(R.dimen._60_dp)
            button.isSingleLine = false
            button.maxLines = 2
            button.setTypeface(null, Typeface.NORMAL)
            // Posted so the rounding runs later on the UI thread rather than during binding.
            button.post(CornerRadiusTask(button));
        }
        return check
    }

    /**
     * mutate keeps the corner change off drawable state shared with other views, and backgrounds
     * that are not a GradientDrawable are left unchanged.
     */
    class CornerRadiusTask(private val button: KfTextView) : Runnable {
        override fun run() {
            // Rounds the bottom corners (top left, top right, bottom right, bottom left).
            val r = button.resources.getDimensionPixelSize(R.dimen.fast_dp).toFloat()
            (button.background?.mutate() as? android.graphics.drawable.GradientDrawable)
                ?.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
        }
    }

    override fun onCountdownTick(millisUntilFinished: Long) {
        // Does nothing until bindButton has seen a type-2 button.
        val button = mCancelBtn ?: return;
        button.setLineSpacing(ResourceUtils.getDimensionPixelSize(R.dimen._2_dp).toFloat(), 1f)
        val content = button.tag as String
        val tail = button.resources.getString(
            R.string.auto_dismiss_in_few_seconds,
            (millisUntilFinished / 1000).toString()
        )
        // The newline puts the countdown on the second line, which maxLines 2 allows.
        val spannable = SpannableString("""$content
$tail""")
        TextUtil.applyTargetTxtBoldStyle(spannable, content)
        TextUtil.applyTargetTxtVerticalCenterAlignStyle(
            spannable,
            tail,
            ResourceUtils.getDimensionPixelSize(R.dimen._12sp).toFloat()
        )
        button.text = spannable
    }

    companion object {
        fun newInstance(dialogInfo: DialogInfo): InterceptDialogFragment? {
            val dialog = OrderGrabFailDialog()
            // The callbacks move onto the fragment and are then cleared, so the serialized
            // DialogInfo carries none.
            dialog.setCloseCallback(dialogInfo.closeClickCallBack)
            dialog.setButtonClickCallback(dialogInfo.btnClickCallback)
            dialogInfo.closeClickCallBack = null
            dialogInfo.btnClickCallback = null
            val bundle = Bundle()
            bundle.putSerializable("intent_intercept_page_info", dialogInfo as Serializable)
            dialog.arguments = bundle
            return dialog
        }
    }
}

/*
 * Builds a dialog in code with a spinner and a message, and provides it as DialogServiceProvider's
 * loading dialog. The constructor creates the views once. Each show call then sets cancelability,
 * outside-touch handling and the message again before showing, so settings from an earlier show do
 * not carry over.
 */
package com.didi.sdk.tools.widgets.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.widgets.R

/**
 * The app's loading dialog: a spinner with an optional message, not cancelable unless shown
 * through showCancelable.
 */
class KfLoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.KfLoadingDialog) :
    Dialog(context, themeResId), DialogServiceProvider.LoadingDialog {

    private val messageView: TextView

    init {
        // This must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val density = context.resources.displayMetrics.density
        // 20dp in pixels, e.g. 60 at density 3. The content uses it as padding, and the message
        // uses half of it as its top gap.
        val padding = (20 * density).toInt()
        messageView = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, 0)
            visibility = View.GONE
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setBackgroundResource(R.drawable.svcb_loading_bg)
            addView(ProgressBar(context))
            addView(messageView)
        }
        setContentView(content)
        // The transparent window background leaves the content's own background drawable as the
        // only visible shape.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Shows the message below the spinner; an empty one hides it. */
    fun setMessage(msg: CharSequence?) {
        messageView.text = msg
        // Null or empty hides the view, so the spinner stays centred with no blank gap below it.
        messageView.visibility = if (TextUtils.isEmpty(msg)) View.GONE else View.VISIBLE
    }

    @JvmOverloads
    fun show(canceledOnTouchOutside: Boolean, msg: CharSequence? = null) {
        // Every option is set again here because the same dialog may have been shown earlier
        // through showCancelable.
        setCancelable(false)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        setMessage(msg)
        show()
    }

    /** Like show, but the back key closes it. */
    fun showCancelable(canceledOnTouchOutside: Boolean, msg: CharSequence?) {
        // setMessage runs before show, so the dialog appears already sized for the new message.
        setCancelable(true)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        setMessage(msg)
        show()
    }
}

/*
 * Shows a non-cancelable loading dialog at the bottom of the screen that plays a series of
 * animation stages, each with its own tip text. The stages are chosen by an order dispatch type.
 * show() stores that type in the arguments and hands the fragment to DialogManager. onViewCreated
 * loads the stages for that type, resets the index and plays the first stage. Each stage sets the
 * text and animation, then schedules playAnimTask on the main thread after the stage's delay.
 * onDestroyView removes any pending task.
 */
package com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.GrabDialogRes
import com.didi.sdk.business.orderselector.constants.GrabDialogResConfig
import com.didi.sdk.business.view.DialogManager
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.LottieSupportNetImageView

class OrderGrabLoadingDialog : DialogFragment() {
    /**
     * Stages for the current dispatch type. The list is replaced as a whole in onViewCreated, and
     * animIndex points into it.
     */
    private val animRes = ArrayList<GrabDialogRes>()
    /**
     * Position of the stage to play. It is internal, so code elsewhere in the module can read and
     * change it.
     */
    internal var animIndex = 0

    // 播放下一段动画: each stage queues this task after its delay, so the stages chain one after
    // another until the list runs out.
    private val playAnimTask = TickRunnable(this)

    /**
     * Both views stay null until onCreateView finds them, so the stage player uses safe calls.
     */
    private var animView: LottieSupportNetImageView? = null
    private var tipsView: KfTextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.KfDialog).apply {
            // 不显示标题
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // 设置Dialog显示的View
            setContentView(R.layout.`dialog_grab_order_loading`)
            // 是否可以取消（默认true）
            setCanceledOnTouchOutside(false)
            // 是否可以取消（默认true）
            setCancelable(false)

            window?.apply {
                // 背景透明
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 设置Layout gravity、大小等
                attributes = attributes.apply {
                    gravity = Gravity.BOTTOM
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    windowAnimations = R.style.BottomDialogAnimStyle
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.`dialog_grab_order_loading`, container, false)
        animView = root.findViewById(R.id.animView)
        tipsView = root.findViewById(R.id.loading_text)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the arguments or the key are missing, dispatch type 0 is used.
        val res = GrabDialogResConfig.getGrabDialogRes(arguments?.getInt(KEY_ORDER_DISPATCH_TYPE, 0)
            ?: 0)
        // Clearing first keeps stages from an earlier view creation out of the list, and resetting
        // the index starts again at stage one.
        animRes.clear()
        animRes.addAll(res)
        animIndex = 0
        playCurrentAnim()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // NOTE: 取消定时任务
        Schedulers.removeTaskFromMainThread(playAnimTask)
        super.onDestroyView()
    }

    internal fun playCurrentAnim() {
        // Past the last stage nothing is played or scheduled, which ends the chain; an empty stage
        // list plays nothing at all.
        if (animIndex < animRes.size) {
            val anim = animRes[animIndex]
            performPlayAnim(anim)
        }
    }

    private fun performPlayAnim(current: GrabDialogRes) {
        tipsView?.text = ResourceUtils.resolve(current.text)
        animView?.loadAnimation(current.animUrl)
        // The task fires once per call, so the chain only continues if the next stage is queued
        // again.
        Schedulers.executeOnceOnMainThreadDelay(playAnimTask, current.delay)
    }

    fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true only for the back key and false for every other key.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    companion object {

        const val KEY_ORDER_DISPATCH_TYPE = "key_order_dispatch_type"

        fun show(fragmentManager: FragmentManager, orderDispatchType: Int): OrderGrabLoadingDialog {
            return OrderGrabLoadingDialog().apply {
                arguments = bundleOf(
                    KEY_ORDER_DISPATCH_TYPE to orderDispatchType
                )
                // The arguments are set before showing so onViewCreated can read the dispatch
                // type; the 0 is passed through to DialogManager as given.
                DialogManager.getInstance().show(fragmentManager, this, 0)
            }
        }

    }
}

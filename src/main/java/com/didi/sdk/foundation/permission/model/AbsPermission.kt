/*
 * Base class for permission checkers: checkAsync, checkSync and request read the grant state
 * through PermissionHelper and send the outcome to three abstract hooks that subclasses implement
 * (show the request description, granted, denied). request settles permissions that are already
 * granted, already denied, or non-compulsive and refused before without prompting. Otherwise it
 * shows a description card on the activity's decor view and starts the system request with a
 * PermissionRequestCallback built from this instance. The card is found by id, so
 * hidePermissionRequestDesc only has an effect after showPermissionRequestDesc has added it.
 * showDialog and goToPermissionSettingsPage are helpers the hooks can call.
 */
package com.didi.sdk.foundation.permission.model

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogHelper
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.PermissionHelper
import com.didi.sdk.foundation.permission.PermissionManager
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.tools.widgets.KfTextView

/**
 * desc : 权限的抽象类
 */
abstract class AbsPermission : PermissionServiceProvider.RequestHandler, PermissionServiceProvider.CheckHandler {
    /**
     * 使用懒加载,只会加载一次
     */
    private val checkTime by lazy { HashMap<String, Long>() }

    /**
     * 异步检查权限状态
     */
    override fun checkAsync(activity: FragmentActivity?, permission: PermissionServiceProvider.Permission, needPreHandle: Boolean, callback: PermissionServiceProvider.CheckCallback?) {
        // Grant state is read once; with needPreHandle the result goes to the hooks, otherwise to
        // the caller's callback.
        val isGranted = PermissionHelper.isGranted(null, permission.getString())
        if (needPreHandle) {
            // A null activity falls back to the current activity; if neither is a
            // FragmentActivity, nothing further happens.
            val acquireActivity = acquireActivity(activity)
            if (acquireActivity != null) {
                if (isGranted) {
                    // On this path the hooks receive a null RequestCallback.
                    handlePermissionGranted(acquireActivity, null, permission)
                } else {
                    handlePermissionDenied(acquireActivity, null, permission)
                }
            }
        } else {
            if (isGranted) {
                callback?.onGranted(permission)
            } else {
                callback?.onDenied(permission)
            }
        }
    }

    /**
     * Same routing as checkAsync, but the grant state is returned directly; with needPreHandle
     * false the state is only reported.
     */
    override fun checkSync(activity: FragmentActivity?, permission: PermissionServiceProvider.Permission, needPreHandle: Boolean) : Boolean{
        val isGranted = PermissionHelper.isGranted(null, permission.getString())
        if (needPreHandle) {
            val acquireActivity = acquireActivity(activity)
            if (acquireActivity != null) {
                if (isGranted) {
                    handlePermissionGranted(acquireActivity, null, permission)
                } else {
                    handlePermissionDenied(acquireActivity, null, permission)
                }
            }
        }
        // This is the state read before the hooks ran.
        return isGranted
    }

    /**
     * Returns 0 only when the permission is already granted. Every other path returns -1,
     * including a started request, whose result arrives later through PermissionRequestCallback.
     */
    override fun request(activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?): Int {
        //权限已授予
        if (PermissionHelper.isGranted(null, permission.getString())) {
            handlePermissionGranted(activity, callback,permission)
            return 0
        }
        //权限已被拒绝
        if (PermissionHelper.isDenied(activity, permission.getString())) {
            handlePermissionDenied(activity, callback,permission)
            return -1
        }

        //非强制权限且之前已被拒绝过,直接按拒绝处理
        if (!permission.isCompulsive() && PermissionManager.isPermissionHasDenied(permission)) {
            // Example: a non-compulsive permission such as camera that was refused once goes
            // straight to denied with no system prompt, while a compulsive one falls through and
            // is requested again.
            handlePermissionDenied(activity, callback,permission)
            return -1
        }

        // The card is shown first so it is visible while the request is pending; if either step
        // throws, the card is hidden and the denied hook runs.
        try {
            //先展示提示
            performShowPermissionRequestDesc(activity, permission)

            PermissionHelper.requestPermission(activity, permission,
                    PermissionRequestCallback(this, activity, callback))
        } catch (e: Exception) {
            //出现异常的时候,隐藏提示语
            e.printStackTrace()
            hidePermissionRequestDesc(activity)
            handlePermissionDenied(activity, callback,permission)
        }

        // Reached both after a started request and after the exception path.
        return -1
    }

    /**
     * 显示申请权限说明弹框
     */
    abstract fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission)

    /**
     * 权限申请成功的处理
     */
    abstract fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?,permission: PermissionServiceProvider.Permission)

    /**
     * 权限申请失败的处理
     */
    abstract fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?,permission: PermissionServiceProvider.Permission)

    /**
     * 显示权限说明文本框
     */
    fun showPermissionRequestDesc(activity: FragmentActivity, title: String, content: String) {
        // If the decor view is not a FrameLayout, nothing is shown.
        val rootView: View? = activity.window.decorView as? FrameLayout

        (rootView as? FrameLayout)?.apply {
            // An existing permissionTips view is reused, so repeated calls update one card instead
            // of stacking new ones.
            val permissionTipsView = findViewById<View?>(R.id.permissionTips) ?: LayoutInflater.from(activity).
                inflate(R.layout.layout_permission_tips_card, this, true)

            permissionTipsView.findViewById<View?>(R.id.permissionTipsTitleView).apply {
                // The layout must define the title and content ids as KfTextView, or these casts
                // fail.
                val view = this as KfTextView
                view.text = title
            }
            permissionTipsView.findViewById<View?>(R.id.permissionTipsContentView).apply {
                val view = this as KfTextView
                view.text = content
            }
            permissionTipsView.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏权限说明文本框
     */
    fun hidePermissionRequestDesc(activity: FragmentActivity) {
        (activity.window.decorView as? FrameLayout)?.apply {
            val permissionTipsView = findViewById<View?>(R.id.permissionTips)
            // The card is set GONE, not removed; if none was added, this does nothing.
            permissionTipsView?.visibility = View.GONE
        }
    }

    /**
     * @param negativeBtn   取消的文案
     * @param positiveBtn   确定的文案
     */

    open fun showDialog(
        activity: FragmentActivity,
        title: String? = null, content: String? = null,
        negativeBtn: String? = null, negativeClick: Runnable? = null,
        positiveBtn: String? = null, positiveClick: Runnable? = null,
        pageShowEvent: DialogServiceProvider.DialogInfo.TrackEvent? = null
    ): DialogFragment? {
        val dialogInfo = DialogServiceProvider.DialogInfo.Builder()
                .setTitle(title)
                .setContent(content)
                .setPageShowEvent(pageShowEvent)
        // Each button is added only when its text is non-null: the negative one first, then the
        // positive one, which is highlighted.
        if (negativeBtn != null) {
            dialogInfo.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(negativeBtn)
                    .setType(2)
                    .build())
        }
        if (positiveBtn != null) {
            dialogInfo.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(positiveBtn)
                    .setType(1)
                    .setHighlight(true)
                    .build())
        }
        // Both click runnables go to one PermissionDialogClickListener; the DialogFragment comes
        // from DialogHelper and may be null.
        return DialogHelper.getInstance().showDialog(activity,
                dialogInfo.build(), PermissionDialogClickListener(positiveClick, negativeClick))
    }

    /**
     * 跳转到权限设置界面
     * @param activity 传入的activity
     * @param permission 权限意图
     * @param callback 回调
     */
    fun goToPermissionSettingsPage(
        activity: FragmentActivity, permission: PermissionServiceProvider.Permission,
        callback: PermissionServiceProvider.RequestCallback?
    ){
        // When checkOnPageStarted is true, goToSettings is also called with the callback; the app
        // settings page is opened in either case, with the permission's desc.
        if (permission.checkOnPageStarted()) {
            PermissionHelper.goToSettings(activity, permission, callback)
        }
        PermissionManager.gotoAppSettingPage(activity, permission.desc)
    }

    protected fun acquireActivity(activity: FragmentActivity?): FragmentActivity? {
        // Returns the given activity or, if it is null, the current activity when that is a
        // FragmentActivity; otherwise null.
        return activity ?: (ContextProviderService.getInstance().getCurrentActivity() as? FragmentActivity)
    }

}

/*
 * Settings screen that shows whether app notifications are enabled and lets the user request the
 * permission. actionStart opens it from any context, falling back to the application context when
 * given null. Each onStart re-reads NotificationUtil.isNotificationEnabled, so the texts reflect
 * changes made elsewhere once the user returns. Tapping the title view starts the permission
 * request, and its callback shows a toast.
 */
package com.peltelin.driver.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.didi.sdk.business.api.ContextProviderService
import com.peltelin.driver.util.ToastUtil
import com.peltelin.driver.sdk.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

/**
 * @describe 通知消息设置
 */
class NotificationSettingsActivity : BaseRawActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun actionStart(context: Context?) {
            val ctx = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(ctx, NotificationSettingsActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context
            // used when none is given, requires FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarConfig = TitleBarConfig.Builder()
            .setNeedTitle(true)
            .build()
        setContentView(R.layout.activity_notification_settings)
        // 设置标题
        titleBar.setTitleHasBack(
            getString(R.string.notification_msg),
            BackClickListener(this)
        )
        // The title view is the only view that gets this listener, so onClick serves just that
        // tap.
        val titleView = findViewById<KfTextView>(R.id.titleView)
        titleView.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // 刷新页面状态
        refreshView(NotificationUtil.isNotificationEnabled())
    }

    /**
     * The boolean picks one of two fixed text pairs: opened plus allow tips, or closed plus
     * disallow tips.
     */
    private fun refreshView(isAllow: Boolean) {
        // 刷新状态文字
        val statusView = findViewById<KfTextView>(R.id.statusView)
        // 刷新desc文字
        val descView = findViewById<KfTextView>(R.id.descView)
        if (isAllow) {
            statusView.setText(R.string.opened_already)
            descView.setText(R.string.notification_allow_tips)
        } else {
            statusView.setText(R.string.closed_already)
            descView.setText(R.string.notification_disallow_tips)
        }
    }

    /**
     * 请求通知权限，回调中 toast 提示
     */
    override fun onClick(v: View?) {
        // The clicked view is ignored; the toast text is the screen title string.
        NotificationUtil.requestPermission(this) {
            ToastUtil.show(this, getString(R.string.notification_msg))
        }
    }
}

/*
 * Shows one message's title, body and push time in a full screen with an immersive status bar and
 * a title bar that has a back button. Callers open it through actionStart, which packs the three
 * values into Intent extras under the companion keys. onCreate reads them back under the same
 * keys, so the keys and extra types (String, String, Int) must stay matched on both sides.
 */
package com.peltelin.driver.gsui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.peltelin.driver.R
import com.peltelin.driver.gsui.base.RawActivity
import com.peltelin.driver.sdk.BaseRawActivity
import com.peltelin.driver.sdk.DriverApplication
import com.peltelin.driver.sdk.util.DateFormatUtil

class DriverMsgDetailActivity : RawActivity() {

    companion object {

        val EXTRA_MSG_TITLE = "msg_title"
        val EXTRA_MSG_PUSH_TIME = "msg_push_time"
        val EXTRA_MSG_CONTENT = "msg_content"

        /**
         * msgPushTime is taken in seconds, since onCreate multiplies it by 1000 before formatting.
         */
        fun actionStart(context: Context?, msgTitle: String, msgContent: String, msgPushTime: Int) {

            // A null context falls back to the application context, which then gets the new-task
            // flag below.
            val ctx: Context = context
                    ?: DriverApplication.getInstance().applicationContext
            val intent = Intent(ctx, DriverMsgDetailActivity::class.java)

            intent.putExtra(EXTRA_MSG_TITLE, msgTitle)
            intent.putExtra(EXTRA_MSG_CONTENT, msgContent)
            intent.putExtra(EXTRA_MSG_PUSH_TIME, msgPushTime)
            // Starting from a non-activity context requires a new task
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val statusBarStyleBuilder = BaseRawActivity.StatusBarStyle.StatusBarStyleBuilder()
        statusBarStyleBuilder.setImmersive(true)
        statusBarStyleBuilder.setShowBackground(true)
        statusBarStyle = statusBarStyleBuilder.build()

        setContentView(R.layout.activity_driver_msg_detail)

        titleBar?.setTitleHasBack(R.string.msg_detail_activity_title, BackClickListener(this))

        // A missing title falls back to the system message string, while missing content shows as
        // empty text.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_MSG_TITLE)
                ?: getString(R.string.system_msg)
        findViewById<TextView>(R.id.tv_msg).text = intent.getStringExtra(EXTRA_MSG_CONTENT) ?: ""

        // Seconds times 1000L becomes a Long, so 1,700,000,000 turns into 1,700,000,000,000 ms
        // without Int overflow. An absent extra reads as 0 and formats the epoch start.
        val timeMillis = intent.getIntExtra(EXTRA_MSG_PUSH_TIME, 0)
        findViewById<TextView>(R.id.tv_date).text = DateFormatUtil.formatDate(timeMillis * 1000L, "MM月dd日 HH:mm")
    }
}

/*
 * Builds a CommonDialog from the state-detect settings title and content and the go-to-settings
 * and cancel labels. Its two buttons are wired through one DialogListener, and each dismisses the
 * dialog before doing anything else.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.peltelin.driver.R
import com.peltelin.driver.sdk.widget.dialog.CommonDialog
import com.peltelin.driver.sdk.widget.dialog.DialogListener

/**
 * 去系统设置弹窗：确认后打开本应用的系统设置页，取消时执行 onCancel
 */
object DialogUtil {

    @JvmStatic
    fun show(context: Context, onCancel: Runnable?) {
        val dialog = CommonDialog(context)
        dialog.show(context.getString(R.string.state_detect_settings_title),
            context.getString(R.string.state_detect_settings_content),
            context.getString(R.string.go_to_settings_page), context.getString(R.string.cancel),
            object : DialogListener {
                override fun onConfirm() {
                    dialog.dismiss()
                    // The package URI selects this app's own page in the system settings.
                    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)))
                }

                override fun onCancel() {
                    dialog.dismiss()
                    onCancel?.run()
                }
            })
    }
}

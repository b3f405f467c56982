// PROVISIONAL: owned by svcb
package com.didi.sdk.foundation.tools

import android.app.NotificationManager
import android.content.Context
import com.didi.sdk.business.api.ContextProviderService

/**
 * The app's notifications.
 */
object NotificationUtil {

    @JvmStatic
    fun cancel(id: Int) {
        val context = ContextProviderService.getInstance().getAppContext()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(id)
    }
}

/*
 * Builds a Handler on the main looper, so posted work runs on the UI thread.
 */
package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper

 object MainThreadHandlerInitializer : () -> Handler {

    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}

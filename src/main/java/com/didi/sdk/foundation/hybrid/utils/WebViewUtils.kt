/*
 * Tears down a web view in a fixed order: it pauses page media through a JavaScript URL, drops
 * focus, detaches the view from its parent, clears its children and then destroys it. The
 * FusionWebView variant runs the same teardown and then calls release on the view. Both return
 * true when given a view and false for null, and do nothing else for null.
 */
package com.didi.sdk.foundation.hybrid.utils

import android.view.ViewGroup
import android.webkit.WebView
import com.didi.onehybrid.container.FusionWebView
import kotlin.jvm.JvmStatic

class WebViewUtils {

    companion object {

        @JvmStatic
        fun destroyWebView(view: WebView?): Boolean {
            if (view != null) {
                // Pause every audio and video element before tearing the view down
                view.loadUrl("javascript:(function(){Array.prototype.slice.call" +
                        "(document.getElementsByTagName('audio'))" +
                        ".concat(Array.prototype.slice.call(document.getElementsByTagName('video')))" +
                        ".forEach(function(av){try{av.pause();}catch(e)" +
                        "{console.log(e.stack);}});})();")
                view.clearFocus()
                val parent = view.parent
                (parent as? ViewGroup)?.removeView(view)
                view.removeAllViews()
                view.destroy()
                return true
            }
            return false
        }

        @JvmStatic
        fun destroyFusionWebView(view: FusionWebView?): Boolean {
            if (view != null) {
                destroyWebView(view)
                view.release()
                return true
            }
            return false
        }
    }
}

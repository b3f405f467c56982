/*
 * Receives the result of a distance check for a chosen suggestion POI and turns it into a yes/no
 * verdict for the suggestion listener. Both paths first hide the loading indicator. That is the
 * supplied dialog when one was given, otherwise the shared DialogHelper loading. On success the
 * distance is filtered by the checker's consumer with the checker's request code. On failure the
 * two POIs are logged and the verdict is false.
 */
package com.didi.sdk.foundation.map

import android.content.Context
import com.didi.map.sdk.sharetrack.external.CheckDistanceCallback
import com.didi.map.sug.business.data.POI
import com.didi.map.sug.business.model.OnCheckDistanceListener
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DialogHelper

class SugPoiDistanceCallback internal constructor(private val dialog: DialogServiceProvider.LoadingDialog?,
                                                  private val checker: SugPoiSearchManager.DistanceChecker,
                                                  private val poi: POI,
                                                  private val sugCallback: OnCheckDistanceListener?,
                                                  private val context: Context) : CheckDistanceCallback {

    override fun checkDistance(distance: Int) {
        if (dialog != null) {
            dialog.dismiss()
        } else {
            DialogHelper.getInstance().hideLoading()
        }
        // A missing consumer counts as rejection. For example, distance 1200 with no consumer
        // yields onCheckResult(false). A null listener receives nothing at all.
        sugCallback?.onCheckResult(checker.consumer?.onFilterDistance(context, distance, checker.requestCode) ?: false)
    }

    override fun onFailure() {
        ApiLogger.getInstance().error("Failed to check distance between " + checker.anotherPoi + " and " + poi)
        if (dialog != null) {
            dialog.dismiss()
        } else {
            DialogHelper.getInstance().hideLoading()
        }
        sugCallback?.onCheckResult(false)
    }
}

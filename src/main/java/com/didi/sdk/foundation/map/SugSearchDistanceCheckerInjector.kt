/*
 * Watches activity creation so it can patch the map suggestion search screen through reflection.
 * Once registered on the application, it waits for the first SugSearchActivity and unregisters
 * itself, so only that instance is patched. It then replaces the activity's private item-click
 * listener with a wrapper. Each click first makes sure the class's static distance-check model is
 * set, then forwards to the original listener, so the checker is in place whenever a result is
 * picked.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.didi.map.sug.business.model.ICheckDistanceModel
import com.didi.map.sug.business.view.SugSearchActivity
import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks
import com.didi.sdk.tools.utils.ReflectUtils

class SugSearchDistanceCheckerInjector internal constructor(private val application: Application, private val distanceChecker: SugPoiSearchManager.DistanceChecker) : SimpleActivityLifecycleCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SugSearchActivity) {
            application.unregisterActivityLifecycleCallbacks(this)
            doInject(activity, distanceChecker)
        }
    }

    private fun doInject(activity: Activity, distanceChecker: SugPoiSearchManager.DistanceChecker) {
        // A null listener leaves nothing to wrap, so the activity keeps its original click
        // handling.
        val mListener = ReflectUtils.getFieldValue(activity, "mSearchListItemClickListener") as AdapterView.OnItemClickListener?
        if (mListener == null) {
            return
        }

        // Wraps the activity's own listener so the distance checker is set before each click is handled
        val target = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                ensureDistanceCheckerNoNull(distanceChecker)
                mListener.onItemClick(parent, view, position, id)
            }
        }
        ReflectUtils.setFieldValue(activity, "mSearchListItemClickListener", target)
    }

    // Sets the static check model of SugSearchActivity only when none is present
    private fun ensureDistanceCheckerNoNull(distanceChecker: SugPoiSearchManager.DistanceChecker) {
        // The field is read from the class, not an instance, and is checked on every click. A
        // model cleared between clicks is therefore set again.
        val model = ReflectUtils.getFieldValue(SugSearchActivity::class.java, "mCheckDistanceModel") as ICheckDistanceModel?
        if (model == null) {
            ReflectUtils.setFieldValue(SugSearchActivity::class.java, "mCheckDistanceModel", distanceChecker)
        }
    }
}

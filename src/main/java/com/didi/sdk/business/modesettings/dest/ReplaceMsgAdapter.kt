/*
 * Stores a picked destination and mirrors it on the destination view that attached last. The view
 * is held weakly, so once that view is collected only the stored destination changes.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.DestinationService
import com.didi.sdk.business.api.MapServiceProvider
import java.lang.ref.WeakReference

/**
 * Takes a chosen destination in: it is kept as the driver's destination and the destination view
 * on screen shows it.
 */
object ReplaceMsgAdapter {

    private var view = WeakReference<IDestView>(null)

    /** The destination view on screen now. */
    @JvmStatic
    fun attach(destView: IDestView) {
        view = WeakReference(destView)
    }

    @JvmStatic
    fun updatePoi(poi: MapServiceProvider.Poi) {
        DestinationService.getInstance().setDestination(poi)
        view.get()?.updateDest(poi)
    }
}

/*
 * View contract for destination mode, tied to DestPresenter: it clears the destination or shows a
 * POI, which may be null.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.modesettings.view.base.IModeView

interface IDestView: IModeView<DestPresenter> {

    fun clearDestination()
    fun updateDest(poi: MapServiceProvider.Poi?)


}

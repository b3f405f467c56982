/*
 * Receives the trip-end result for a detour dialog. On success it calls
 * DetourDialogFragment.notifyTripEnd, hides the shared loading indicator and dismisses the
 * fragment. On any failure it only hides the loading indicator.
 */
package com.peltelin.driver.order_serving.detour

import com.didi.sdk.business.api.DialogHelper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.peltelin.driver.sdk.util.StringUtils
import com.peltelin.driver.order_serving.IOrderServingCallbacks
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse

class DetourDialogFragmentFinishOrderCallback internal constructor(
    private val fragment: DetourDialogFragment) : IOrderServingCallbacks.ITripEndCallback {
    override fun onTravelEnd(model: NOrderFinishResponse?) {
        // Only a response with data and errno 0 closes the dialog; any other result leaves it open
        // with the loader hidden.
        if (model != null && model.data != null && model.errno == 0) {
            // An empty or missing serialOid selects the one-argument notifyTripEnd; otherwise the
            // order's mOrderId is passed as well.
            if (StringUtils.isEmpty(
                    fragment.getOrderInfo()?.serialOid)) {
                DetourDialogFragment.notifyTripEnd(fragment)
            } else {
                DetourDialogFragment.notifyTripEnd(
                    fragment, fragment.getOrderInfo()?.mOrderId!!)
            }
            DialogHelper.getInstance().hideLoading()
            fragment.dismiss()
        } else {
            DialogHelper.getInstance().hideLoading()
        }
    }

    /**
     * A failed finish request only clears the loader, so the dialog stays open.
     */
    override fun onOrderEndFail(nBaseResponse: BaseNetResponse) {
        DialogHelper.getInstance().hideLoading()
    }
}

package com.didi.sdk.business.broadorder

import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse

class FlavorBroadOrderManager {
    companion object {
        @JvmStatic
        fun isHhOrderSelectorOrder(broadOrder: BroadOrder): Boolean {
            return broadOrder.isFromHhOrderSelector
        }

        @JvmStatic
        fun processBroadOrderToBeShown(broadOrder: BroadOrder) {
        }

        @JvmStatic
        fun resolvePullOrderResponse(response: BroadOrderPullResponse): BroadOrderPullResponse {
            // Copy the end-off scene from the embedded order only when the response has none above
            // zero.
            if (response.mEndOffScene <= 0) {
                if (response.mBroadOrder != null) {
                    response.mEndOffScene =
                        response.mBroadOrder.mEndOffScene
                }
            }
            // A missing intercept page info also falls back to the embedded order's value; the
            // same response object is changed and returned.
            if (response.mInterceptPageInfo == null && response.mBroadOrder != null) {
                response.mInterceptPageInfo = response.mBroadOrder.mInterceptPageInfo
            }
            return response
        }
    }
}

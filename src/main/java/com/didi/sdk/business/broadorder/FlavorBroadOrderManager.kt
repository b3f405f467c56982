package com.didi.sdk.business.broadorder

import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse
import com.didi.sdk.business.broadorder.request.BroadOrderRequest

class FlavorBroadOrderManager {
    companion object {
        @JvmStatic
        fun isHhOrderSelectorOrder(broadOrder: BroadOrder): Boolean {
            return broadOrder.isFromHhOrderSelector
        }

        /** Shows a pulled order to the driver: its card is asked for, and shown with the answer. */
        @JvmStatic
        fun processBroadOrderToBeShown(broadOrder: BroadOrder) {
            requestOrderCard(broadOrder)
        }

        /**
         * Asks the backend for the order's card; the answer shows it (see
         * FlavorBroadOrderManagerCompanionRequestOrderCard1). Returns the request's handle.
         */
        @JvmStatic
        fun requestOrderCard(broadOrder: BroadOrder): Any? {
            return BroadOrderRequest.getOrderCard(broadOrder.mOid, broadOrder.mPullType,
                broadOrder.mPushToken ?: "", FlavorBroadOrderManagerCompanionRequestOrderCard1(broadOrder))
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

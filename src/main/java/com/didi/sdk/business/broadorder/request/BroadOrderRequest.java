/*
 * Builds and sends the broad-order network calls through NetClient: pulling an order, querying and
 * submitting a grab, and fetching an order card. The OrderConfig-based calls send its order id as
 * oid, its description as push_token and its timeout as is_assign. The sending methods return what
 * NetClient.send returns, and cancelRequest hands such an object to NetClient.cancel.
 */
package com.didi.sdk.business.broadorder.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.UrlConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderCardResponse;
import com.didi.sdk.business.broadorder.model.OrderTapInfo;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

public class BroadOrderRequest {
    /**
     * Asks for an order's details; unlike the grab calls it sets no request key, and it leaves the
     * HTTP method at the builder's default.
     */
    public static Object pullOrder(@NonNull OrderConfig broadorder,
                                   @NonNull NetListener<BroadOrderPullResponse> netListener) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .baseUrl(UrlConfig.getInstance().getBaseUrl())
                .path("dPullOrder/index")
                .param("oid", broadorder.getOrderId())
                .param("push_token", broadorder.getDescription())
                .param("is_assign", broadorder.getTimeout())
                .threadType(ThreadType.WORKER);
        NetRequest netRequest = builder.build();
        return NetClient.getInstance().send(netRequest, netListener);
    }

    /**
     * Polls the grab status as a GET, keyed by order id, and delivers the response to the listener
     * as a raw String.
     */
    public static Object queryStriveStatus(@NonNull OrderConfig request,
                                           @NonNull NetListener<String> netListener) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .method(NetRequestType.GET)
                .baseUrl(UrlConfig.getInstance().getBaseUrl())
                .path("dQueryStriveStatus/index")
                .key(request.getOrderId())
                .param("oid", request.getOrderId())
                .param("push_token", request.getDescription())
                .param("is_assign", request.getTimeout())
                .threadType(ThreadType.WORKER);
        NetRequest netRequest = builder.build();
        return NetClient.getInstance().send(netRequest, netListener);
    }

    /**
     * Sends the order's id, description and timeout, and the tap that asked for the grab (its
     * JSON form, see OrderTapInfo#toString).
     */
    public static Object striveOrder(@NonNull OrderConfig broadorder,
                                     @NonNull OrderTapInfo request,
                                     @NonNull NetListener<String> netListener) {
        // Keyed by order id like queryStriveStatus, but it leaves the HTTP method at the builder's
        // default rather than setting GET.
        NetRequest.Builder builder = new NetRequest.Builder()
                .baseUrl(UrlConfig.getInstance().getBaseUrl())
                .path("dStriveOrder/index")
                .key(broadorder.getOrderId())
                .param("oid", broadorder.getOrderId())
                .param("push_token", broadorder.getDescription())
                .param("is_assign", broadorder.getTimeout())
                .param("tap_info", request.toString())
                .threadType(ThreadType.WORKER);
        NetRequest netRequest = builder.build();
        return NetClient.getInstance().send(netRequest, netListener);
    }

    public static Object dispatchOrder(@NonNull OrderConfig broadorder,
                                       boolean isForceGreb,
                                       @Nullable NetListener<BroadOrderRefuseResponse> netListener) {
        throw new UnsupportedOperationException("dPushDispatch is NOT supported now!!!");
    }

    /**
     * Takes a raw id and token rather than an OrderConfig; is_assign is always true here, pullType
     * is passed through as pull_type, and no request key or thread type is set.
     */
    public static Object getOrderCard(@NonNull String orderId,
                                      int pullType,
                                      @NonNull String token,
                                      NetListener<NOrderCardResponse> listener) {
        NetRequest netRequest = new NetRequest.Builder()
                .baseUrl(UrlConfig.getInstance().getBaseUrl())
                .path("dOrderCard/index")
                .param("oid", orderId)
                .param("push_token", token)
                .param("is_assign", true)
                .param("pull_type", pullType)
                .build();
        return NetClient.getInstance().send(netRequest, listener);
    }

    /**
     * A null tag is ignored; any other value goes to NetClient.cancel.
     */
    public static void cancelRequest(Object tag) {
        if (tag != null) {
            NetClient.getInstance().cancel(tag);
        }
    }
}

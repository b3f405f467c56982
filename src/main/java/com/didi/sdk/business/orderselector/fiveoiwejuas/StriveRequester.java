package com.didi.sdk.business.orderselector.fiveoiwejuas;

import com.didi.sdk.business.orderselector.model.GrabRequest;
import com.didi.sdk.foundation.net.NetListener;

/**
 * Sends the grab (strive) request of an order; the answer is the raw strive result.
 */
public interface StriveRequester {

    /** Returns the handle that cancels the request. */
    Object strive(String oid, String pushToken, GrabRequest grabRequest, boolean isGrabFromDmcMsg,
                  NetListener<String> listener);
}

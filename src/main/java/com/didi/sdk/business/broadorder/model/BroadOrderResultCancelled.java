/*
 * Reads the cancelled-order push from its JSON object. parse drops a push that has no order id,
 * and toString gives a one-line form for logs.
 */
package com.didi.sdk.business.broadorder.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 订单取消: the push that an offered order was cancelled.
 */
public class BroadOrderResultCancelled {

    public String oid;
    public String reason;

    /**
     * Null without an order id.
     */
    @Nullable
    public static BroadOrderResultCancelled parse(@NonNull JSONObject object) {
        // The null fallback makes a missing key come back as null, so the check below catches both
        // a missing id and an empty one.
        String oid = object.optString("oid", null);
        if (oid == null || oid.isEmpty()) {
            return null;
        }
        BroadOrderResultCancelled cancelled = new BroadOrderResultCancelled();
        cancelled.oid = oid;
        // With no fallback given, a missing reason reads as an empty string, so reason is never
        // null on a parsed result.
        cancelled.reason = object.optString("reason");
        return cancelled;
    }

    @NonNull
    @Override
    public String toString() {
        return "BroadOrderResultCancelled{oid=" + oid + ", reason=" + reason + "}";
    }
}

/*
 * Turns either the strive status answer or a strive result push into one result. parse reads
 * errno, errmsg and the data object, then maps errno to a StriveOrderResultCode through codeOf.
 * The push readers take the order id and strive type from the push object itself and set the code
 * directly. The order is never read from JSON; callers attach it with setOrder.
 */
package com.didi.sdk.business.broadorder.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单结果: read from the strive status answer ({@code errno}, {@code data}) or from a strive
 * result push. The answer's errno gives the result code: 0 success, 15011 still waiting, 15012
 * taken by another driver, 15013 cancelled, any other a failed grab.
 */
public class BroadOrderStriveResult {

    public static final int ERRNO_WAIT = 15011;
    public static final int ERRNO_STRIVED = 15012;
    public static final int ERRNO_CANCELLED = 15013;

    public int errno;
    public String errmsg;
    /** 1 for a top-speed grab, which goes straight into serving. */
    public int striveType;
    private String orderID;
    /**
     * Set only by the parsers, so a result built with new has no code.
     */
    private StriveOrderResultCode resultCode;
    private BroadOrder order;

    /**
     * Reads a strive status answer; null when the body is not JSON.
     */
    @Nullable
    public static BroadOrderStriveResult parse(@Nullable String body) {
        // A null body gives null, and so does a body that is not a JSON object.
        if (body == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(body);
            BroadOrderStriveResult result = new BroadOrderStriveResult();
            // A missing errno falls back to -1, which codeOf maps to FAIL.
            result.errno = object.optInt("errno", -1);
            result.errmsg = object.optString("errmsg");
            JSONObject data = object.optJSONObject("data");
            // Without a data object the order id stays null and the strive type stays 0.
            if (data != null) {
                result.readData(data);
            }
            result.resultCode = codeOf(result.errno);
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads the push that tells the driver the grab succeeded; null without an order id.
     */
    @Nullable
    public static BroadOrderStriveResult parseSucceeded(@NonNull JSONObject object) {
        return fromPush(object, 0, StriveOrderResultCode.SUCCESS);
    }

    /**
     * Reads the push that tells the driver the grab failed; null without an order id.
     */
    @Nullable
    public static BroadOrderStriveResult parseFailed(@NonNull JSONObject object) {
        // A failure push without its own errno gets 15012. The code is FAIL whatever errno the
        // push carries, whereas parse would map 15012 to STRIVED_ORDER.
        return fromPush(object, object.optInt("errno", ERRNO_STRIVED), StriveOrderResultCode.FAIL);
    }

    /**
     * A push keeps oid and strive_type at its top level, so readData reads the push object itself
     * rather than a data child.
     */
    private static BroadOrderStriveResult fromPush(JSONObject object, int errno, StriveOrderResultCode code) {
        BroadOrderStriveResult result = new BroadOrderStriveResult();
        result.readData(object);
        // This check runs before errno and errmsg are set, so a push without an order id yields
        // null.
        if (result.orderID == null || result.orderID.isEmpty()) {
            return null;
        }
        result.errno = errno;
        result.errmsg = object.optString("errmsg");
        result.resultCode = code;
        return result;
    }

    private void readData(JSONObject data) {
        orderID = data.optString("oid", null);
        striveType = data.optInt("strive_type");
    }

    /**
     * For example, errno 15012 gives STRIVED_ORDER, and 403 falls through to FAIL.
     */
    private static StriveOrderResultCode codeOf(int errno) {
        switch (errno) {
            case 0:
                return StriveOrderResultCode.SUCCESS;
            case ERRNO_WAIT:
                return StriveOrderResultCode.WAIT;
            case ERRNO_STRIVED:
                return StriveOrderResultCode.STRIVED_ORDER;
            case ERRNO_CANCELLED:
                return StriveOrderResultCode.ORDER_CANCEL;
            default:
                return StriveOrderResultCode.FAIL;
        }
    }

    public StriveOrderResultCode getStriveOrderResultCode() {
        return resultCode;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    @Nullable
    public BroadOrder getOrder() {
        return order;
    }

    public void setOrder(BroadOrder order) {
        this.order = order;
    }

    @NonNull
    @Override
    public String toString() {
        return "BroadOrderStriveResult{oid=" + orderID + ", code=" + resultCode + ", errno=" + errno
                + ", striveType=" + striveType + "}";
    }
}

/*
 * Turns a payment push's JSON into a message box row keyed by its order id.
 */
package com.peltelin.driver.msg.model;

import com.peltelin.driver.msg.db.HomeMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message box's message of a payment push: the order's payment arrived.
 */
public class PaidHomeMsg extends HomeMsg {

    /**
     * Reads a payment push ({"oid", "title", "amount"}); the message's id is made from the order,
     * so a repeated push of the same payment stays one message.
     */
    public static PaidHomeMsg parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        PaidHomeMsg msg = new PaidHomeMsg();
        msg.mOid = json.optString("oid");
        // A push without "oid" gives an empty order id from optString, so all such payments share
        // the id "pay_" and replace one another.
        msg.mMsgId = "pay_" + msg.mOid;
        msg.mMsgType = TYPE_MSG_BOX;
        msg.mTitle = json.optString("title");
        msg.mText = json.optString("amount");
        // Push time is the arrival time in seconds, not a time from the push.
        msg.mPushTimeInSeconds = System.currentTimeMillis() / 1000;
        return msg;
    }
}

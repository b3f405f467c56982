/*
 * Turns a registration result push's JSON into a message box row, making an id from the arrival
 * time when the push has none.
 */
package com.peltelin.driver.msg.model;

import com.peltelin.driver.msg.db.HomeMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message box's message of a registration result push.
 */
public class RegisterResultHomeMsg extends HomeMsg {

    /**
     * Reads a registration result ({"msg_id", "title", "content"}); without an id the push time
     * makes one.
     */
    public static RegisterResultHomeMsg parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        RegisterResultHomeMsg msg = new RegisterResultHomeMsg();
        // Set before the id, because the fallback id uses it: arrival at second 1000 gives
        // "register_1000", so two pushes without an id in the same second replace each other.
        msg.mPushTimeInSeconds = System.currentTimeMillis() / 1000;
        msg.mMsgId = json.optString("msg_id", "register_" + msg.mPushTimeInSeconds);
        msg.mMsgType = TYPE_MSG_BOX;
        msg.mTitle = json.optString("title");
        msg.mText = json.optString("content");
        return msg;
    }
}

/*
 * Models one push message, built either from a UnifyReq protobuf or from a bare JSONObject. Both
 * constructors parse the body with Gson into T. T is taken from the type argument of the
 * DmcDiPushListener passed in, so the same listener that receives the message decides the body
 * class. The UnifyReq path copies every metadata field from the request. The JSONObject path has
 * no metadata, so it fills in the UnifyReq defaults and empty strings, and treats the whole object
 * as the body.
 */
package com.didi.sdk.business.api.dmc.model;

import com.didi.sdk.business.api.push.DmcDiPushListener;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didichuxing.foundation.util.TypeResolver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

public final class DmcMsg<T> {

    private static final String LOG_PREFIX = "DmcMsg -> ";

    /**
     * Constants declared in an annotation type are implicitly public static final, so they are
     * read as DmcMsg.ErrorCodes.AUTH_FAILED and so on, not through an instance.
     */
    public @interface ErrorCodes {

        final int AUTH_FAILED = 10011;

        final int SESSION_EXPIRED = 10034;

        final int PARAM_ERROR = 10061;

        final int SERVER_ERROR = 16000;


        final int PUSH_ERROR = 90000;


        final int CONNECT_TIMEOUT = 15000;
    }


    /**
     * ID of the PUSH message.
     */
    public Integer id;

    /**
     * String type ID of the PUSH message.
     */
    public String msgId;

    /**
     * Type of the message.
     */
    public String msgType;

    /**
     * Business ID of the message.
     */
    public Integer businessId;


    /**
     * Expiration time of the message.
     */
    public Integer expireTime;


    /**
     * Level, priority of message.
     */
    public String level;


    /**
     * Media type of the message.
     */
    public String media;

    /**
     * Content of PUSH message.
     */
    public T msgBody;


    public DmcMsg(UnifyReq dmcReq, DmcDiPushListener<T> diPushListener)
            throws JsonParseException {
        id = dmcReq.id;
        msgId = dmcReq.msg_id;
        msgType = dmcReq.msg_type;
        businessId = dmcReq.business_id;
        expireTime = dmcReq.expire_time;
        level = dmcReq.level;
        media = dmcReq.media;

        String body = dmcReq.msg_body;

        // The target type is resolved at runtime from the listener's generic argument. A body that
        // does not match that type throws JsonParseException out of the constructor, and no DmcMsg
        // is produced.
        msgBody = new Gson().fromJson(body, TypeResolver.resolveTypeArgument(diPushListener));
    }


    public DmcMsg(JSONObject jsonObject, DmcDiPushListener<T> diPushListener)
            throws JsonParseException {
        id = UnifyReq.DEFAULT_ID;
        msgId = "";
        msgType = "";
        businessId = UnifyReq.DEFAULT_BUSINESS_ID;
        expireTime = UnifyReq.DEFAULT_EXPIRE_TIME;
        level = "";
        media = "";

        // The entire object, not one field of it, is serialized back to text and parsed as T.
        String body = jsonObject.toString();
        msgBody = new Gson().fromJson(body, TypeResolver.resolveTypeArgument(diPushListener));
    }

}

// Stand-in for the closed push protocol's UnifyReq (Wire 1.x): a DMC message and its JSON body.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class UnifyReq extends Message {

    /**
     * Only the integer fields get DEFAULT_ constants here, while Wire 1.x also emits them for the
     * string fields.
     */
    public static final Integer DEFAULT_ID = 0;
    public static final Integer DEFAULT_BUSINESS_ID = 0;
    public static final Integer DEFAULT_EXPIRE_TIME = 0;

    @ProtoField(tag = 1, type = INT32)
    public final Integer id;
    @ProtoField(tag = 2, type = STRING)
    public final String msg_id;
    @ProtoField(tag = 3, type = STRING)
    public final String msg_type;
    @ProtoField(tag = 4, type = INT32)
    public final Integer business_id;
    @ProtoField(tag = 5, type = INT32)
    public final Integer expire_time;
    @ProtoField(tag = 6, type = STRING)
    public final String level;
    @ProtoField(tag = 7, type = STRING)
    public final String media;
    @ProtoField(tag = 8, type = STRING)
    public final String msg_body;

    private UnifyReq(Builder builder) {
        id = builder.id;
        msg_id = builder.msg_id;
        msg_type = builder.msg_type;
        business_id = builder.business_id;
        expire_time = builder.expire_time;
        level = builder.level;
        media = builder.media;
        msg_body = builder.msg_body;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Only id, msg_id and msg_body are compared, so two messages differing only in msg_type,
        // business_id, expire_time, level or media are equal here, unlike Wire's generated equals,
        // which compares every field.
        return other instanceof UnifyReq && equals(id, ((UnifyReq) other).id)
                && equals(msg_id, ((UnifyReq) other).msg_id) && equals(msg_body, ((UnifyReq) other).msg_body);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, msg_id, msg_body);
    }

    public static final class Builder extends Message.Builder<UnifyReq> {
        public Integer id;
        public String msg_id;
        public String msg_type;
        public Integer business_id;
        public Integer expire_time;
        public String level;
        public String media;
        public String msg_body;

        public Builder() {
        }

        public Builder(UnifyReq message) {
            super(message);
            if (message == null) return;
            id = message.id;
            msg_id = message.msg_id;
            msg_type = message.msg_type;
            business_id = message.business_id;
            expire_time = message.expire_time;
            level = message.level;
            media = message.media;
            msg_body = message.msg_body;
        }

        public Builder id(Integer value) {
            id = value;
            return this;
        }

        public Builder msg_id(String value) {
            msg_id = value;
            return this;
        }

        public Builder msg_type(String value) {
            msg_type = value;
            return this;
        }

        public Builder business_id(Integer value) {
            business_id = value;
            return this;
        }

        public Builder expire_time(Integer value) {
            expire_time = value;
            return this;
        }

        public Builder level(String value) {
            level = value;
            return this;
        }

        public Builder media(String value) {
            media = value;
            return this;
        }

        public Builder msg_body(String value) {
            msg_body = value;
            return this;
        }

        @Override
        public UnifyReq build() {
            return new UnifyReq(this);
        }
    }
}

// Stand-in for the closed push protocol's PushMsg (Wire 1.x): the envelope of an app push message,
// its payload type, payload and push id (the id its arrival is reported under).
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;

public final class PushMsg extends Message {

    @ProtoField(tag = 1, type = INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString payload;

    @ProtoField(tag = 6, type = INT64)
    public final Long p_id;

    private PushMsg(Builder builder) {
        type = builder.type;
        payload = builder.payload;
        p_id = builder.p_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PushMsg && equals(type, ((PushMsg) other).type)
                && equals(payload, ((PushMsg) other).payload) && equals(p_id, ((PushMsg) other).p_id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, payload, p_id);
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public ByteString payload;
        public Long p_id;

        public Builder() {
        }

        public Builder(PushMsg message) {
            super(message);
            if (message == null) return;
            type = message.type;
            payload = message.payload;
            p_id = message.p_id;
        }

        public Builder type(Integer value) {
            type = value;
            return this;
        }

        public Builder payload(ByteString value) {
            payload = value;
            return this;
        }

        public Builder p_id(Long value) {
            p_id = value;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}

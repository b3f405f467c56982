// Stand-in for the closed push protocol's CommonMsgReq (Wire 1.x): a common message, its type and text.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class CommonMsgReq extends Message {

    public static final Integer DEFAULT_RECOMMOND_TYPE = 0;
    public static final String DEFAULT_RECOMMOND_MSG = "";

    @ProtoField(tag = 1, type = INT32)
    public final Integer recommond_type;

    @ProtoField(tag = 2, type = STRING)
    public final String recommond_msg;

    /**
     * Wire 1.x also generates a public constructor taking every field, which this stub lacks, so
     * only the Builder can create one.
     */
    private CommonMsgReq(Builder builder) {
        recommond_type = builder.recommond_type;
        recommond_msg = builder.recommond_msg;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CommonMsgReq && equals(recommond_type, ((CommonMsgReq) other).recommond_type)
                && equals(recommond_msg, ((CommonMsgReq) other).recommond_msg);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(recommond_type, recommond_msg);
    }

    public static final class Builder extends Message.Builder<CommonMsgReq> {
        public Integer recommond_type;
        public String recommond_msg;

        public Builder() {
        }

        public Builder(CommonMsgReq message) {
            super(message);
            if (message == null) return;
            recommond_type = message.recommond_type;
            recommond_msg = message.recommond_msg;
        }

        public Builder recommond_type(Integer value) {
            recommond_type = value;
            return this;
        }

        public Builder recommond_msg(String value) {
            recommond_msg = value;
            return this;
        }

        @Override
        public CommonMsgReq build() {
            return new CommonMsgReq(this);
        }
    }
}

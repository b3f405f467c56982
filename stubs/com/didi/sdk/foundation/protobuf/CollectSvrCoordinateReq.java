// Stand-in for the closed collect protocol's CollectSvrCoordinateReq (Wire 1.x): one location report of
// the driver's app to the collect server, with the driver's and the served order's state.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class CollectSvrCoordinateReq extends Message {

    @ProtoField(tag = 1, type = INT32)
    public final Integer biztype;

    @ProtoField(tag = 2, type = STRING)
    public final String user_id;

    @ProtoField(tag = 3, type = STRING)
    public final String car_levels;

    @ProtoField(tag = 4, type = STRING)
    public final String phone;

    @ProtoField(tag = 5, type = DOUBLE)
    public final Double lng;

    @ProtoField(tag = 6, type = DOUBLE)
    public final Double lat;

    @ProtoField(tag = 7, type = FLOAT)
    public final Float altitude;

    @ProtoField(tag = 8, type = INT32)
    public final Integer gps_source;

    @ProtoField(tag = 9, type = DOUBLE)
    public final Double accuracy;

    @ProtoField(tag = 10, type = DOUBLE)
    public final Double direction;

    @ProtoField(tag = 11, type = DOUBLE)
    public final Double speed;

    @ProtoField(tag = 12, type = FLOAT)
    public final Float acceleratedSpeedX;

    @ProtoField(tag = 13, type = FLOAT)
    public final Float acceleratedSpeedY;

    @ProtoField(tag = 14, type = FLOAT)
    public final Float acceleratedSpeedZ;

    @ProtoField(tag = 15, type = FLOAT)
    public final Float includedAngleYaw;

    @ProtoField(tag = 16, type = FLOAT)
    public final Float includedAnglePitch;

    @ProtoField(tag = 17, type = FLOAT)
    public final Float includedAngleRoll;

    @ProtoField(tag = 18, type = FLOAT)
    public final Float air_pressure;

    @ProtoField(tag = 19, type = INT64)
    public final Long local_time64_mobile;

    @ProtoField(tag = 20, type = INT64)
    public final Long local_time64_gps;

    @ProtoField(tag = 21, type = INT32)
    public final Integer type;

    @ProtoField(tag = 22, type = BOOL)
    public final Boolean pull_peer;

    @ProtoField(tag = 23, type = INT32)
    public final Integer state;

    @ProtoField(tag = 24, type = INT32)
    public final Integer bizstatus;

    @ProtoField(tag = 25, type = BOOL)
    public final Boolean is_billing;

    @ProtoField(tag = 26, type = STRING)
    public final String map_extra_message_data;

    @ProtoField(tag = 27, type = INT32)
    public final Integer order_status;

    @ProtoField(tag = 28, type = STRING)
    public final String location_vdr;

    @ProtoField(tag = 29, type = INT32)
    public final Integer listen_status;

    @ProtoField(tag = 30, type = INT32)
    public final Integer rt_status;

    @ProtoField(tag = 31, type = INT32)
    public final Integer order_biztype;

    /** The billing data of the report; kept with it, not encoded. */
    public final transient DriverOrderMoneyGetReqV2 plutus_data;

    private CollectSvrCoordinateReq(Builder builder) {
        biztype = builder.biztype;
        user_id = builder.user_id;
        car_levels = builder.car_levels;
        phone = builder.phone;
        lng = builder.lng;
        lat = builder.lat;
        altitude = builder.altitude;
        gps_source = builder.gps_source;
        accuracy = builder.accuracy;
        direction = builder.direction;
        speed = builder.speed;
        acceleratedSpeedX = builder.acceleratedSpeedX;
        acceleratedSpeedY = builder.acceleratedSpeedY;
        acceleratedSpeedZ = builder.acceleratedSpeedZ;
        includedAngleYaw = builder.includedAngleYaw;
        includedAnglePitch = builder.includedAnglePitch;
        includedAngleRoll = builder.includedAngleRoll;
        air_pressure = builder.air_pressure;
        local_time64_mobile = builder.local_time64_mobile;
        local_time64_gps = builder.local_time64_gps;
        type = builder.type;
        pull_peer = builder.pull_peer;
        state = builder.state;
        bizstatus = builder.bizstatus;
        is_billing = builder.is_billing;
        map_extra_message_data = builder.map_extra_message_data;
        order_status = builder.order_status;
        location_vdr = builder.location_vdr;
        listen_status = builder.listen_status;
        rt_status = builder.rt_status;
        order_biztype = builder.order_biztype;
        plutus_data = builder.plutus_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CollectSvrCoordinateReq)) return false;
        CollectSvrCoordinateReq o = (CollectSvrCoordinateReq) other;
        return equals(biztype, o.biztype) && equals(user_id, o.user_id) && equals(car_levels, o.car_levels) && equals(phone, o.phone) && equals(lng, o.lng) && equals(lat, o.lat) && equals(altitude, o.altitude) && equals(gps_source, o.gps_source) && equals(accuracy, o.accuracy) && equals(direction, o.direction) && equals(speed, o.speed) && equals(acceleratedSpeedX, o.acceleratedSpeedX) && equals(acceleratedSpeedY, o.acceleratedSpeedY) && equals(acceleratedSpeedZ, o.acceleratedSpeedZ) && equals(includedAngleYaw, o.includedAngleYaw) && equals(includedAnglePitch, o.includedAnglePitch) && equals(includedAngleRoll, o.includedAngleRoll) && equals(air_pressure, o.air_pressure) && equals(local_time64_mobile, o.local_time64_mobile) && equals(local_time64_gps, o.local_time64_gps) && equals(type, o.type) && equals(pull_peer, o.pull_peer) && equals(state, o.state) && equals(bizstatus, o.bizstatus) && equals(is_billing, o.is_billing) && equals(map_extra_message_data, o.map_extra_message_data) && equals(order_status, o.order_status) && equals(location_vdr, o.location_vdr) && equals(listen_status, o.listen_status) && equals(rt_status, o.rt_status) && equals(order_biztype, o.order_biztype);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(biztype, user_id, car_levels, phone, lng, lat, altitude, gps_source, accuracy, direction, speed, acceleratedSpeedX, acceleratedSpeedY, acceleratedSpeedZ, includedAngleYaw, includedAnglePitch, includedAngleRoll, air_pressure, local_time64_mobile, local_time64_gps, type, pull_peer, state, bizstatus, is_billing, map_extra_message_data, order_status, location_vdr, listen_status, rt_status, order_biztype);
    }

    public static final class Builder extends Message.Builder<CollectSvrCoordinateReq> {
        public Integer biztype;
        public String user_id;
        public String car_levels;
        public String phone;
        public Double lng;
        public Double lat;
        public Float altitude;
        public Integer gps_source;
        public Double accuracy;
        public Double direction;
        public Double speed;
        public Float acceleratedSpeedX;
        public Float acceleratedSpeedY;
        public Float acceleratedSpeedZ;
        public Float includedAngleYaw;
        public Float includedAnglePitch;
        public Float includedAngleRoll;
        public Float air_pressure;
        public Long local_time64_mobile;
        public Long local_time64_gps;
        public Integer type;
        public Boolean pull_peer;
        public Integer state;
        public Integer bizstatus;
        public Boolean is_billing;
        public String map_extra_message_data;
        public Integer order_status;
        public String location_vdr;
        public Integer listen_status;
        public Integer rt_status;
        public Integer order_biztype;
        public DriverOrderMoneyGetReqV2 plutus_data;

        public Builder() {
        }

        public Builder biztype(Integer value) {
            biztype = value;
            return this;
        }

        public Builder user_id(String value) {
            user_id = value;
            return this;
        }

        public Builder car_levels(String value) {
            car_levels = value;
            return this;
        }

        public Builder phone(String value) {
            phone = value;
            return this;
        }

        public Builder lng(Double value) {
            lng = value;
            return this;
        }

        public Builder lat(Double value) {
            lat = value;
            return this;
        }

        public Builder altitude(Float value) {
            altitude = value;
            return this;
        }

        public Builder gps_source(Integer value) {
            gps_source = value;
            return this;
        }

        public Builder accuracy(Double value) {
            accuracy = value;
            return this;
        }

        public Builder direction(Double value) {
            direction = value;
            return this;
        }

        public Builder speed(Double value) {
            speed = value;
            return this;
        }

        public Builder acceleratedSpeedX(Float value) {
            acceleratedSpeedX = value;
            return this;
        }

        public Builder acceleratedSpeedY(Float value) {
            acceleratedSpeedY = value;
            return this;
        }

        public Builder acceleratedSpeedZ(Float value) {
            acceleratedSpeedZ = value;
            return this;
        }

        public Builder includedAngleYaw(Float value) {
            includedAngleYaw = value;
            return this;
        }

        public Builder includedAnglePitch(Float value) {
            includedAnglePitch = value;
            return this;
        }

        public Builder includedAngleRoll(Float value) {
            includedAngleRoll = value;
            return this;
        }

        public Builder air_pressure(Float value) {
            air_pressure = value;
            return this;
        }

        public Builder local_time64_mobile(Long value) {
            local_time64_mobile = value;
            return this;
        }

        public Builder local_time64_gps(Long value) {
            local_time64_gps = value;
            return this;
        }

        public Builder type(Integer value) {
            type = value;
            return this;
        }

        public Builder pull_peer(Boolean value) {
            pull_peer = value;
            return this;
        }

        public Builder state(Integer value) {
            state = value;
            return this;
        }

        public Builder bizstatus(Integer value) {
            bizstatus = value;
            return this;
        }

        public Builder is_billing(Boolean value) {
            is_billing = value;
            return this;
        }

        public Builder map_extra_message_data(String value) {
            map_extra_message_data = value;
            return this;
        }

        public Builder order_status(Integer value) {
            order_status = value;
            return this;
        }

        public Builder location_vdr(String value) {
            location_vdr = value;
            return this;
        }

        public Builder listen_status(Integer value) {
            listen_status = value;
            return this;
        }

        public Builder rt_status(Integer value) {
            rt_status = value;
            return this;
        }

        public Builder order_biztype(Integer value) {
            order_biztype = value;
            return this;
        }

        public Builder plutus_data(DriverOrderMoneyGetReqV2 value) {
            plutus_data = value;
            return this;
        }

        @Override
        public CollectSvrCoordinateReq build() {
            return new CollectSvrCoordinateReq(this);
        }
    }
}

/*
 * Value object for one track point, made only through its Builder. The private constructor copies
 * every builder field, and toBuilder copies a point back into a fresh builder so an altered copy
 * can be built. trackId is the one non-final field, so it can be set after building. The builder
 * fills in two defaults: a non-positive GPS time becomes
 * NotificationIconProvider.getDefaultTime(), and an empty map extra message becomes UNSET_ID.
 * toString gives one comma-separated line with the time in seconds, position, motion and sensor
 * values.
 */
package com.peltelin.driver.track;

import android.text.TextUtils;

import com.peltelin.driver.sdk.util.NotificationIconProvider;

public final class TrackPoint {

    /**
     * Marker stored in mapExtraMessage when no message is given; the builder's field starts with
     * the same "-1" text.
     */
    public static final String UNSET_ID = "-1";
    public final String uploadId;
    public final String gpsType;
    public final double lat;
    public final double lng;
    public final long gpsTime;
    public final double speed;
    public final double accuracy;
    public final double direction;
    public final float sensorX;
    public final float sensorY;
    public final float sensorZ;
    public final float sensorRoll;
    public final float sensorYaw;
    public final float sensorPitch;
    public final int status;
    public final int uploadFlag;
    /**
     * The array reference passes through the builder and toBuilder without copying, so a point and
     * any builder made from it share the same bytes.
     */
    public final byte[] rawData;
    /**
     * Not final, unlike the other fields, so the id can be assigned on an existing point.
     */
    public long trackId;
    public final String mapExtraMessage;

    /**
     * Copies each builder field one for one with no checks. Defaults come only from the builder's
     * setters and initial values.
     */
    private TrackPoint(Builder builder) {
        this.trackId = builder.trackId;
        this.uploadId = builder.uploadId;
        this.gpsType = builder.gpsType;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.gpsTime = builder.gpsTime;
        this.speed = builder.speed;
        this.accuracy = builder.accuracy;
        this.direction = builder.direction;
        this.sensorX = builder.sensorX;
        this.sensorY = builder.sensorY;
        this.sensorZ = builder.sensorZ;
        this.sensorRoll = builder.sensorRoll;
        this.sensorYaw = builder.sensorYaw;
        this.sensorPitch = builder.sensorPitch;
        this.mapExtraMessage = builder.mapExtraMessage;
        this.status = builder.status;
        this.uploadFlag = builder.uploadFlag;
        this.rawData = builder.rawData;
    }

    /**
     * Returns a builder seeded with all of this point's values, including trackId. Editing that
     * builder leaves this point unchanged, except through the shared rawData array.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // gpsTime is divided by 1000 using integer division, so 12345 gives 12. trackId, uploadId,
        // status, uploadFlag, rawData and the map message are left out. The last group is
        // roll|pitch|yaw, with pitch before yaw.
        return (gpsTime / 1000) + "," + lat + "," + lng + ",spd=" + speed + ",accuracy=" + accuracy + ",loc_type=" + gpsType + ",dir=" + direction
                + "," + sensorX + "|" + sensorY + "|" + sensorZ
                + "," + sensorRoll + "|" + sensorPitch + "|" + sensorYaw;
    }

    /**
     * Unset numbers stay 0 and unset strings stay null, except mapExtraMessage, which starts as
     * "-1". build reads the current fields each time, so it can be called more than once.
     */
    public static class Builder {
        private long trackId;
        private String uploadId;
        private String gpsType;
        private double lat;
        private double lng;
        private long gpsTime;
        private double speed;
        private double accuracy;
        private double direction;
        private float sensorX;
        private float sensorY;
        private float sensorZ;
        private float sensorRoll;
        private float sensorYaw;
        private float sensorPitch;
        private String mapExtraMessage = "-1";
        private int status;
        private int uploadFlag;
        private byte[] rawData;

        public Builder() {
        }

        private Builder(TrackPoint point) {
            this.trackId = point.trackId;
            this.uploadId = point.uploadId;
            this.gpsType = point.gpsType;
            this.lat = point.lat;
            this.lng = point.lng;
            this.gpsTime = point.gpsTime;
            this.speed = point.speed;
            this.accuracy = point.accuracy;
            this.direction = point.direction;
            this.sensorX = point.sensorX;
            this.sensorY = point.sensorY;
            this.sensorZ = point.sensorZ;
            this.sensorRoll = point.sensorRoll;
            this.sensorYaw = point.sensorYaw;
            this.sensorPitch = point.sensorPitch;
            this.mapExtraMessage = point.mapExtraMessage;
            this.status = point.status;
            this.uploadFlag = point.uploadFlag;
            this.rawData = point.rawData;
        }

        public Builder setTrackId(long trackId) {
            this.trackId = trackId;
            return this;
        }

        public Builder setUploadId(String uploadId) {
            this.uploadId = uploadId;
            return this;
        }

        public Builder setGpsType(String gpsType) {
            this.gpsType = gpsType;
            return this;
        }

        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder setGpsTime(long gpsTime) {
            // Zero or negative times are replaced by NotificationIconProvider.getDefaultTime(), so
            // setGpsTime(0) and setGpsTime(-5) both store that default. If this setter is never
            // called, gpsTime stays 0.
            this.gpsTime = gpsTime > 0 ? gpsTime : NotificationIconProvider.getDefaultTime();
            return this;
        }

        public Builder setSpeed(double speed) {
            this.speed = speed;
            return this;
        }

        public Builder setAccuracy(double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setDirection(double direction) {
            this.direction = direction;
            return this;
        }

        public Builder setSensorX(float sensorX) {
            this.sensorX = sensorX;
            return this;
        }

        public Builder setSensorY(float sensorY) {
            this.sensorY = sensorY;
            return this;
        }

        public Builder setSensorZ(float sensorZ) {
            this.sensorZ = sensorZ;
            return this;
        }

        public Builder setSensorRoll(float sensorRoll) {
            this.sensorRoll = sensorRoll;
            return this;
        }

        public Builder setSensorPitch(float sensorPitch) {
            this.sensorPitch = sensorPitch;
            return this;
        }

        public Builder setSensorYaw(float sensorYaw) {
            this.sensorYaw = sensorYaw;
            return this;
        }

        public Builder setMapExtraMessage(String mapExtraMessage) {
            // Null or empty input stores UNSET_ID, so after this call the field is never null or
            // empty; "abc" is kept as is.
            this.mapExtraMessage = TextUtils.isEmpty(mapExtraMessage) ? UNSET_ID : mapExtraMessage;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setUploadFlag(int uploadFlag) {
            this.uploadFlag = uploadFlag;
            return this;
        }

        public Builder setRawData(byte[] rawData) {
            // Stores the caller's array itself, so later changes to it show up in built points.
            this.rawData = rawData;
            return this;
        }

        public TrackPoint build() {
            return new TrackPoint(this);
        }
    }
}

package com.peltelin.driver.ntrack;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.util.SensorCollector;
import com.garvidor.didi.protobuf.MapTrackExtraPointData;

@Entity(
        tableName = "track"
)
public final class TrackEntity {

    public static final class Accelerometer {
        /**
         * Axes are mapped crosswise: yaw takes the gyro X reading, pitch gyro Y and roll gyro Z,
         * so changing this mapping changes what the orientation columns hold.
         */
        static Accelerometer from(SensorCollector collector) {
            Accelerometer accelerometer = new Accelerometer();
            accelerometer.accelX = collector.getAccelX();
            accelerometer.accelY = collector.getAccelY();
            accelerometer.accelZ = collector.getAccelZ();
            accelerometer.yaw = collector.getGyroX();
            accelerometer.roll = collector.getGyroZ();
            accelerometer.pitch = collector.getGyroY();
            return accelerometer;
        }

        @ColumnInfo(name = "orientation_pitch")
        public float pitch;

        @ColumnInfo(name = "orientation_roll")
        public float roll;

        @ColumnInfo(name = "orientation_yaw")
        public float yaw;

        @ColumnInfo(name = "accelerometer_x")
        public float accelX;

        @ColumnInfo(name = "accelerometer_y")
        public float accelY;

        @ColumnInfo(name = "accelerometer_z")
        public float accelZ;
    }

    public static final class OrderTrack {
        // Falls back to the secondary order when there is no primary one.
        private static NOrderInfo currentOrderInfo() {
            NOrderInfo orderInfo = OrderStore.getInstance().getCurrentOrder();
            if (orderInfo == null) {
                return OrderStore.getInstance().getPendingOrder();
            }
            return orderInfo;
        }

        /**
         * With no order at all the status is 0 and trackId null; because orderStatus is a
         * primitive its column is then 0, not NULL, so reading the row back rebuilds an OrderTrack
         * rather than null.
         */
        static OrderTrack fromCurrentOrder() {
            NOrderInfo orderInfo = currentOrderInfo();
            String trackId;
            int orderStatus;
            if (orderInfo != null) {
                trackId = orderInfo.mOrderId;
                orderStatus = orderInfo.mStatus;
            } else {
                trackId = null;
                orderStatus = 0;
            }
            return new OrderTrack(orderStatus, trackId);
        }

        OrderTrack(int orderStatus, String trackId) {
            this.orderStatus = orderStatus;
            this.trackId = trackId;
        }

        /**
         * Final and primitive, so it is set only by the constructor and can never hold null.
         */
        @ColumnInfo(name = "order_status")
        public final int orderStatus;

        @ColumnInfo(name = "track_id")
        public String trackId;
    }

    public static final class Gps {
        /**
         * A null location gives a null Gps, which leaves every GPS column NULL and makes the DAO
         * read gps back as null.
         */
        public static Gps from(MvpLocation location) {
            if (location == null) {
                return null;
            }
            Gps pos = new Gps();
            pos.lat = location.getLatitude();
            pos.lng = location.getLongitude();
            pos.timestamp = location.getTime();
            pos.accuracy = location.getAccuracy();
            pos.speed = location.getSpeed();
            pos.direction = location.getBearing();
            pos.provider = location.getProvider();
            return pos;
        }

        @ColumnInfo(name = "lat")
        public double lat;

        @ColumnInfo(name = "lng")
        public double lng;

        @ColumnInfo(name = "timestamp")
        public long timestamp;

        @ColumnInfo(name = "accuracy")
        public double accuracy;

        @ColumnInfo(name = "speed")
        public double speed;

        @ColumnInfo(name = "direction")
        public double direction;

        @ColumnInfo(name = "provider")
        public String provider;
    }

    static final int STATE_NONE = 0;
    static final int STATE_IDLE = 0;
    static final int STATE_ACTIVE = 1;

    /**
     * Left null before insert so the database assigns the key; the DAO insert methods return the
     * assigned value.
     */
    @PrimaryKey(
            autoGenerate = true
    )
    @ColumnInfo(name = "id")
    public Long id;

    @ColumnInfo(name = "phone")
    public String phone;

    /**
     * Read back through MapExtraConverter in the DAO, from a blob column.
     */
    @ColumnInfo(name = "map_extra_point_data")
    public MapTrackExtraPointData mapExtraPointData;

    /**
     * Embedded groups share the track table, so their column names must stay unique across all
     * three groups and the top-level fields.
     */
    @Embedded
    public OrderTrack orderTrack;

    @Embedded
    public Gps gps;

    @Embedded
    public Accelerometer accelerometer;
}

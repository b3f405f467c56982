/*
 * Turns a location plus a CollectInfo snapshot into a CollectSvrCoordinateReq protobuf, mixing in
 * driver profile data, sensor readings, map extra data and optional VDR data. The serialized
 * request is then wrapped in a BinaryMsg tagged with the coordinate-request type. Listen status,
 * rt status and order biz type come from the first OrderFilter in the FilterList that accepts the
 * order, with fallbacks when none does.
 */
package com.peltelin.driver.collect;

import com.didi.mapbizinterface.message.MapExtraMessageFactory;
import com.didi.mapbizinterface.message.MapExtraMessageParams;
import com.didi.sdk.business.api.DriverProfile;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatus;
import com.didi.sdk.foundation.protobuf.CollectSvrCoordinateReq;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrMessageType;
import com.peltelin.driver.sdk.location.LocationTypeProvider;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.sdk.util.SensorCollector;

import okio.ByteString;

public final class CollectMessageBuilder {

    /**
     * Returns null when location is null; otherwise each call builds a new request, copying state,
     * bizstatus, gps_source, car_levels, plutus_data and is_billing straight from info.
     */
    public static BinaryMsg buildMessage(FilterList filterList, CollectInfo info, MvpLocation location) {
        if (location != null) {
            SensorCollector sensorCollector = SensorCollector.getInstance();
            // Two clocks are sent: local_time64_mobile comes from TimeUtil on the device and
            // local_time64_gps from the location fix itself.
            CollectSvrCoordinateReq.Builder locationBuilder = new CollectSvrCoordinateReq.Builder()
                    .biztype(60010)
                    .user_id(DriverProfile.getInstance().getUserId())
                    .car_levels(info.carLevel)
                    .phone(DriverProfile.getInstance().getPhone())
                    .lng(location.getLongitude())
                    .lat(location.getLatitude())
                    .altitude((float)location.getAltitude())
                    .gps_source(info.gpsSource)
                    .accuracy((double)location.getAccuracy())
                    .direction((double)location.getBearing())
                    .speed((double)location.getSpeed())
                    .acceleratedSpeedX(sensorCollector.getAccelX())
                    .acceleratedSpeedY(sensorCollector.getAccelY())
                    .acceleratedSpeedZ(sensorCollector.getAccelZ())
                    .includedAngleYaw(sensorCollector.getGyroX())
                    .includedAnglePitch(sensorCollector.getGyroY())
                    .includedAngleRoll(sensorCollector.getGyroZ())
                    .air_pressure(SensorCollector.getInstance().getLightLux())
                    .local_time64_mobile(TimeUtil.currentTime())
                    .local_time64_gps(location.getTime())
                    .type(LocationTypeProvider.getType())
                    .pull_peer(false)
                    .state(info.sStatus)
                    .bizstatus(info.bizStatus)
                    .plutus_data(info.plutus_data)
                    .is_billing(info.isBilling);
            // Map extra data is built from the phone number, the info's trackId and the location's
            // own extra data.
            MapExtraMessageParams extraParams = new MapExtraMessageParams(
                    DriverProfile.getInstance().getPhone(), info.trackId, location.getExtraData());
            locationBuilder.map_extra_message_data(
                    MapExtraMessageFactory.getInstance().build(extraParams));
            ApiLogger.getInstance().debug("map_extra_message_data = " + locationBuilder.map_extra_message_data);
            locationBuilder.order_status(info.orderStatus);
            String didiVDRLocation = null;
            // Any exception while reading the VDR location is swallowed, leaving location_vdr
            // unset and logging null, so the message is still built and sent.
            try {
                didiVDRLocation = location.getVdrLocation();
                locationBuilder.location_vdr(didiVDRLocation);
            } catch (Exception e) {
                // ignore
            }
            // Without a FilterList, listen_status falls back to 0x02 and order_biztype and
            // rt_status stay unset.
            if (filterList != null) {
                applyFilterConfig(locationBuilder, filterList, info.mOrder);
            } else {
                locationBuilder.listen_status(0x02);
            }
            ApiLogger.getInstance().info("CollectListenMode:"
                    + locationBuilder.listen_status + "; rt_status=" + locationBuilder.rt_status + "; bizstatus="
                    + locationBuilder.bizstatus + "; car_levels=" + locationBuilder.car_levels + "；didiVDRLocation="
                    + didiVDRLocation + "; type=" + locationBuilder.type + "; lng=" + location.getLongitude() + "; lat="
                    + location.getLatitude() + "; order_biztype=" + locationBuilder.order_biztype);
            // The payload is the protobuf's serialized bytes, and the type value tells the
            // receiver how to decode them.
            return new BinaryMsg.Builder().type(
                    CollectSvrMessageType.kCollectSvrMessageTypeCollectSvrCoordinateReq.getValue())
                    .payload(ByteString.of(locationBuilder.build().toByteArray())).build();
        }
        return null;
    }

    /**
     * A config from the first accepting filter overrides only its non-null fields: page size goes
     * to listen_status, max price to rt_status, page index to order_biztype. With no config,
     * listen_status is 0x02 and order_biztype comes from the order's subtype when an order exists.
     */
    private static void applyFilterConfig(CollectSvrCoordinateReq.Builder builder,
            FilterList filterList, OrderStatus order) {
        if (builder == null) {
            return;
        }
        OrderFilterConfig filterInfo = filterList
                .getFilterConfig(order);
        if (filterInfo != null) {
            ApiLogger.getInstance().info(
                    "CollectListenMode:ReportFilterModel filterinfo != null " + filterInfo.toString());
            if (filterInfo.getPageSize() != null) {
                builder.listen_status(filterInfo.getPageSize());
            }
            if (filterInfo.getMaxPrice() != null) {
                builder.rt_status(filterInfo.getMaxPrice());
            }
            if (filterInfo.getPageIndex() != null) {
                builder.order_biztype(filterInfo.getPageIndex());
            }
        } else {
            builder.listen_status(0x02);
            if (order != null) {
                builder.order_biztype(order.getSubType());
            }
        }
    }

    private CollectMessageBuilder() {
    }
}

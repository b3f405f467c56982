/*
 * Room type converters between the protobuf MapTrackExtraPointData and a byte array column, with
 * Wire doing the parsing.
 */
package com.peltelin.driver.ntrack;

import androidx.room.TypeConverter;

import com.garvidor.didi.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Wire;

public final class MapExtraConverter {
    private MapExtraConverter() {
    }

    @TypeConverter
    public static byte[] toBytes(MapTrackExtraPointData mapTrackExtraPointData) {
        // A null message is stored as an empty array, which fromBytes turns back into null.
        if (mapTrackExtraPointData == null) {
            return new byte[0];
        }
        return mapTrackExtraPointData.toByteArray();
    }

    @TypeConverter
    public static MapTrackExtraPointData fromBytes(byte[] bytes) {
        // Null or empty input skips Wire entirely, so a row written from a null message reads back
        // as null.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Wire wire = new Wire();
        MapTrackExtraPointData data = null;
        try {
            data = wire.parseFrom(bytes, MapTrackExtraPointData.class);
        } catch (Exception e) {
            // unparsable data yields null
        }
        return data;
    }
}

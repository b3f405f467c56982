// Stand-in for the closed map SDK's MapTrackExtraPointData (Wire 1.x): the extra data kept with a
// track point, its coordinate system, location provider and the app's state at the fix.
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class MapTrackExtraPointData extends Message {

    @ProtoField(tag = 1, type = STRING)
    public final String coord_type;

    @ProtoField(tag = 2, type = STRING)
    public final String provider;

    @ProtoField(tag = 3, type = INT32)
    public final Integer app_state;

    private MapTrackExtraPointData(Builder builder) {
        coord_type = builder.coord_type;
        provider = builder.provider;
        app_state = builder.app_state;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapTrackExtraPointData
                && equals(coord_type, ((MapTrackExtraPointData) other).coord_type)
                && equals(provider, ((MapTrackExtraPointData) other).provider)
                && equals(app_state, ((MapTrackExtraPointData) other).app_state);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(coord_type, provider, app_state);
    }

    public static final class Builder extends Message.Builder<MapTrackExtraPointData> {
        public String coord_type;
        public String provider;
        public Integer app_state;

        public Builder() {
        }

        public Builder(MapTrackExtraPointData message) {
            super(message);
            if (message == null) return;
            coord_type = message.coord_type;
            provider = message.provider;
            app_state = message.app_state;
        }

        public Builder coord_type(String value) {
            coord_type = value;
            return this;
        }

        public Builder provider(String value) {
            provider = value;
            return this;
        }

        public Builder app_state(Integer value) {
            app_state = value;
            return this;
        }

        @Override
        public MapTrackExtraPointData build() {
            return new MapTrackExtraPointData(this);
        }
    }
}

// Stand-in for the closed long-link push SDK's connect request: what the connection signs in with
// and where it goes.
package com.didi.sdk.tpush.conn;

import android.content.Context;
import android.os.Build;

public class TpushConnRequest {

    public final Context context;
    public final String version;
    public final int role;
    public final String phone;
    public final String token;
    public final TpushEndpoint endpoint;
    public final String appId;
    public final String businessId;
    public final TpushDeviceInfo deviceInfo;

    TpushConnRequest(TpushConnRequestBuilder b) {
        context = b.context;
        version = b.version;
        role = b.role;
        phone = b.phone;
        token = b.token;
        endpoint = b.endpoint;
        appId = b.appId;
        businessId = b.businessId;
        deviceInfo = b.deviceInfo;
    }

    /** The phone the connection runs on. */
    public static class TpushDeviceInfo {

        public final String model;

        TpushDeviceInfo(String model) {
            this.model = model;
        }

        public static TpushDeviceInfo from(Context context) {
            return new TpushDeviceInfo(Build.MODEL);
        }
    }

    public static class TpushConnRequestBuilder {
        Context context;
        String version;
        int role;
        String phone;
        String token;
        TpushEndpoint endpoint;
        String appId;
        String businessId;
        TpushDeviceInfo deviceInfo;

        public TpushConnRequestBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TpushConnRequestBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public TpushConnRequestBuilder setRole(int role) {
            this.role = role;
            return this;
        }

        public TpushConnRequestBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public TpushConnRequestBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public TpushConnRequestBuilder setEndpoint(TpushEndpoint endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public TpushConnRequestBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TpushConnRequestBuilder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public TpushConnRequestBuilder setDeviceInfo(TpushDeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public TpushConnRequest build() {
            return new TpushConnRequest(this);
        }
    }
}

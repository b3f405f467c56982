/*
 * Fields map through SerializedName to the snake_case keys of the answer; hasUpdate is the only
 * logic, and it reads errno from BaseNetResponse.
 */
package com.peltelin.driver.upload;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the update check: whether a newer version is out, and where to get it.
 */
public class NAppUpdateResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        /** 1 when a newer version is out. */
        @SerializedName("need_update")
        public int needUpdate;

        /** 1 when the driver must update before going on. */
        @SerializedName("force_update")
        public int forceUpdate;

        @SerializedName("version")
        public String version;

        @SerializedName("download_url")
        public String downloadUrl;

        @SerializedName("desc")
        public String desc;
    }

    /** True when the answer says a newer version is out. */
    public boolean hasUpdate() {
        // Example: errno 0 with need_update 1 gives true, while need_update 0, a nonzero errno or
        // missing data gives false. force_update is not checked here.
        return errno == 0 && data != null && data.needUpdate == 1;
    }
}

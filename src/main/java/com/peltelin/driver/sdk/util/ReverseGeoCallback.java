/*
 * Handles the reverse-geocoding reply for the owner reached through MarkReadStatement. Both
 * outcomes clear the owner's requesting flag. A usable city id is written to the owner's storage
 * with its name and district code, and lastUpdateTime is stamped. The owner's pending callback is
 * told the result and then cleared, so it fires once per request.
 */
package com.peltelin.driver.sdk.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.sdk.util.CityIdUtil.NGeoReverseResponse;

class ReverseGeoCallback implements NetListener<NGeoReverseResponse> {

    final MarkReadStatement statement;

    ReverseGeoCallback(MarkReadStatement statement) {
        this.statement = statement;
    }

    @Override
    public void onFailure(String tag, BaseNetResponse failCause) {
        // Reset on failure too, so a failed request does not leave the owner marked as requesting.
        statement.owner.requesting = false;
        if (statement.owner.callback != null) {
            statement.owner.callback.onFailedToGetCityId();
            statement.owner.callback = null;
        }
    }

    @Override
    public void onSuccess(String tag, NGeoReverseResponse response) {
        statement.owner.requesting = false;
        // Success needs errno 0 and a non-empty cityId other than "0". For example, errno 0 with
        // cityId "0" takes the failure branch, and nothing is stored.
        if (response != null && response.data != null && response.errno == 0
                && !TextUtil.isEmpty(response.data.cityId)
                && !TextUtil.equals("0", response.data.cityId)) { // cityId != 0 才认为获取cityId成功
            statement.owner.storage.putString("city_id", response.data.cityId);
            // Name and district code are stored as received, without the emptiness check applied
            // to cityId.
            statement.owner.storage.putString("city_name", response.data.cityName);
            statement.owner.storage.putString("district_code", response.data.districtCode);
            statement.owner.lastUpdateTime = TimeUtil.currentTime();
            if (statement.owner.callback != null) {
                statement.owner.callback.onSucceedInGetCityId(response.data.cityId);
                statement.owner.callback = null;
            }
        } else {
            if (statement.owner.callback != null) {
                statement.owner.callback.onFailedToGetCityId();
                statement.owner.callback = null;
            }
        }
    }
}

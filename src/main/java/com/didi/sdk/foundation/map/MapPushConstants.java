/*
 * Holds the constants for map push requests and one-key reporting. APP_ID and
 * OneKeyReport.SOURCE_ID are set when the interface is initialized by parsing the business id as
 * an integer, so a non-numeric id makes that initialization throw.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.AppInfoService;

public interface MapPushConstants {

    String ACTION_MAP_PUSH_REQ = "action_map_push_req";
    String SIGN_SALT = "YOUR_SIGN_SALT";
    /**
     * 地图 push 接口 id
     */
    long MAP_PUSH_ID = 566419650906998L;

    /**
     * 标识service_id 用于开放中台获取 secret_key
     */
    String SERVICE_ID = "YOUR_SERVICE_ID";

    int APP_ID = Integer.parseInt(AppInfoService.getInstance().getBusinessId());

    /**
     * 一键上报配置
     */
    interface OneKeyReport {

        // 业务线ID
        int SOURCE_ID = Integer.parseInt(AppInfoService.getInstance().getBusinessId());

        // 子业务ID
        String SOURCE_TYPE = "2";

        // 一键上报分配的签名密钥
        String SECRET_KEY = "YOUR_SECRET_KEY";
    }

}

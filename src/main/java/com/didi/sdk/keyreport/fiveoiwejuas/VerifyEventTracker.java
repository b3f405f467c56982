/*
 * Builds analytics event maps from a VerificationEventParam and sends them through
 * OmegaSDK.trackEvent. One event is sent when the verification dialog shows, one when its result
 * is submitted, and one when the submit request completes. Each method returns without tracking
 * when param is null, and each stamps the map with CommonUtil.getTime().
 */
package com.didi.sdk.keyreport.fiveoiwejuas;

import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class VerifyEventTracker {
    /*
     * 埋点-弹框展示
     * */
    public static void trackVerifyShow(VerificationEventParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("route_id", param.route_id);
        map.put("mission_id", param.mid);
        map.put("time", CommonUtil.getTime());
        map.put("userLocLat", param.userLocLat);
        map.put("userLocLng", param.userLocLng);
        map.put("order_id", param.order_id);
        map.put("type", param.mType);
        map.put("user_id", param.userId);
        track("map_verification_show", map);
    }

    /*
     * 埋点-请求上传数据开始
     * */
    public static void trackVerifyBegin(VerificationEventParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", param.phone);
        map.put("time", CommonUtil.getTime());
        map.put("mid", param.mid);
        // verifyResult is the code that finishVerification stored in the param just before this
        // call.
        map.put("verifyResult", param.result);
        track("map_verfy_begin", map);
    }

    /*
     * 埋点-请求发送完成
     * */
    public static void trackVerifyEnd(VerificationEventParam param, VerificationEventResult result, int resultType) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", param.phone);
        map.put("time", CommonUtil.getTime());
        // resultType is 1 from VerifyResultCallback.onSuccess and 2 from onFailure.
        map.put("result", resultType);
        map.put("verifyResult", param.result);
        // result is null on failure, so the error message and toast fields are left out of the
        // map.
        if (result != null) {
            map.put("missionErrormsg", result.missionErrormsg);
            map.put("toastString", result.toastString);
        }
        track("map_verify_end_result", map);
    }

    private static void track(String event, Map<String, Object> map) {
        OmegaSDK.trackEvent(event, map);
    }
}

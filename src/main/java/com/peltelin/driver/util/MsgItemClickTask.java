/*
 * Deferred form of the message-item click event: it keeps the page and statistics content and,
 * when run, reports hh_msg_item_ck with both through OmegaSDK.
 * TrackingUtils.trackMsgItemClickAsync creates it and hands it to Schedulers.execute.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

final class MsgItemClickTask implements Runnable {
    final String page;
    final String statisticsContent;

    MsgItemClickTask(String page, String statisticsContent) {
        this.page = page;
        this.statisticsContent = statisticsContent;
    }

    @Override
    public void run() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", this.page);
        hashMap.put("statistics_content", this.statisticsContent);
        OmegaSDK.trackEvent("hh_msg_item_ck", hashMap);
    }
}

package com.didi.map.sdk.assistant.provider;

import com.didi.map.sdk.assistant.net.action.ActionResult;

/**
 * 处理结果回调
 *
 */
public interface ActionCallback {
    /**
     * @param result 结果
     */
    void onResult(ActionResult result);
}

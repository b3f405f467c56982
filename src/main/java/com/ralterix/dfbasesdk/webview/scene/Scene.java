package com.ralterix.dfbasesdk.webview.scene;

import org.json.JSONObject;

/**
 * js场景化处理接口
 */
public interface Scene {
    /**
     * js调用时，由场景自己处理相关逻辑
     *
     * @param action 操作
     * @param params 携带参数
     * @return true-已处理  false-未处理
     */
    boolean handle(String action, JSONObject params);

    /**
     * 重置动作
     */
    void reset();
}

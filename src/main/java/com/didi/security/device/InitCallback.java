package com.didi.security.device;

/**
 * init 完成回调
 */
public interface InitCallback {

    /**
     * 初始化回调
     *
     * @param result 结果码
     */
    void onResult(int result);
}

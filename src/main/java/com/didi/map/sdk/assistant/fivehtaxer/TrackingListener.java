/*
 * Contract for receiving a tracking event name with its parameter string.
 */
package com.didi.map.sdk.assistant.fivehtaxer;

/**
 * 监听数据进行相关的统计
 *
 */
@com.didichuxing.foundation.instancefactory.annotation.ServiceInterface
public interface TrackingListener {
    void track(String event, String parames);
}

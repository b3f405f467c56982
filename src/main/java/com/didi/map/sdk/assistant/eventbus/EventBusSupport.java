package com.didi.map.sdk.assistant.eventbus;

/**
 * needRestart 订阅方法的事件类型
 *
 */
public class EventBusSupport {

}

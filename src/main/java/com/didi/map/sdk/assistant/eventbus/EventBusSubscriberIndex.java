/*
 * Supplies EventBus with prebuilt subscriber metadata, so registering AssistantSubscriber can look
 * up its handler methods from a table instead of scanning the class. A static map, filled once in
 * the class initializer, links that class to two handlers: actionExecuteResult for ResultEvent and
 * needRestart for EventBusSupport.
 */
package com.didi.map.sdk.assistant.eventbus;

import com.didi.map.sdk.assistant.AssistantSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus索引类
 *
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBERS;

    static {

        SUBSCRIBERS = new HashMap<Class<?>, SubscriberInfo>();

        // true lets EventBus also check superclass info. Handlers are matched by exact method
        // name, and the two-argument SubscriberMethodInfo uses POSTING thread mode, priority 0 and
        // no sticky delivery.
        putSubscriberInfo(new SimpleSubscriberInfo(AssistantSubscriber.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("actionExecuteResult", ResultEvent.class),
                new SubscriberMethodInfo("needRestart", EventBusSupport.class),
        }));

    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        // Keyed by subscriber class, so a second info for the same class would replace the first.
        SUBSCRIBERS.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Unknown classes yield null, which makes EventBus fall back to its reflective method
        // lookup.
        SubscriberInfo info = SUBSCRIBERS.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

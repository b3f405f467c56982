/*
 * Keeps one lazily created instance per class in a shared map. Each instance is built through the
 * class's no-argument constructor, even when that constructor is private, and the map is kept
 * until destroy empties it.
 */
package com.sdk.address.util;

import androidx.annotation.Keep;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例管理.
 */
@Keep
public class SingletonHolder {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCE_MAP = new ConcurrentHashMap<>();

    /**
     * 一个静态方法，获取共享的实例，不存在会去创建一个
     * @param clazz 实例的类型
     * @param <T> 泛型类型
     * @return 实例
     */
    public static <T> T getInstance(Class<T> clazz) {
        Object object = INSTANCE_MAP.get(clazz);
        if (object != null) {
            return (T) object;
        }

        // The map is read again while holding a lock on the Class object, so two threads that both
        // missed do not both construct an instance. If construction throws, nothing is stored and
        // null is returned, so a later call tries again.
        synchronized (clazz) {
            object = INSTANCE_MAP.get(clazz);

            if (object != null) {
                return (T) object;
            }
            try {
                Constructor<T> declaredConstructor = clazz.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                object = declaredConstructor.newInstance();

                INSTANCE_MAP.put(clazz, object);
            } catch (Exception e) {

            }

            return (T) object;
        }

    }

    /**
     * 清除所有实例
     */
    public static void destroy() {
        // After clearing, the next getInstance builds fresh instances, while callers that hold old
        // ones keep them.
        INSTANCE_MAP.clear();
    }

}

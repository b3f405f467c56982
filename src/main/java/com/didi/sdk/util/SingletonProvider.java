/*
 * Keeps one instance per requested class in a static map. get creates that instance by reflection
 * on the first request and returns the cached one after that.
 */
package com.didi.sdk.util;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance per class, made on first request through its no-argument constructor (which may
 * be private).
 */
public final class SingletonProvider {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private SingletonProvider() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A class with no no-argument constructor, or one whose constructor throws, fails
                // here. Nothing is cached in that case, so the next call tries again.
                throw new IllegalStateException("Cannot create " + clazz.getName(), e);
            }
            INSTANCES.put(clazz, instance);
        }
        return (T) instance;
    }
}

/*
 * Wraps one registry loader per service: create builds the loader once, and every getInstance asks
 * that same loader.
 */
package com.didichuxing.foundation.service;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

/**
 * Gives the registered implementation of one service.
 */
public final class InstanceFactory<S> {

    private final ServiceLoader<S> loader;

    private InstanceFactory(Class<S> service) {
        this.loader = ServiceLoader.load(service);
    }

    public static <S> InstanceFactory<S> create(Class<S> service) {
        return new InstanceFactory<>(service);
    }

    /**
     * The implementation with the highest priority, or null when none is in the build.
     */
    public S getInstance() {
        // Delegates straight to the loader each time; nothing is cached here, so each call gives
        // whatever the loader's get returns then.
        return loader.get();
    }
}

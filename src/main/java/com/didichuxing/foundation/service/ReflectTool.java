/*
 * Static-only helper that hands back the registry's loader for a service as an Iterable over all
 * its implementations.
 */
package com.didichuxing.foundation.service;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

/**
 * Gives every registered implementation of one service.
 */
public final class ReflectTool {

    private ReflectTool() {
    }

    public static <S> Iterable<S> load(Class<S> service) {
        return ServiceLoader.load(service);
    }
}

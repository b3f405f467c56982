/*
 * Static facade that forwards load to the instancefactory loader and returns that loader
 * unchanged.
 */
package com.didichuxing.foundation.spi;

/**
 * Looks up the implementations registered for a service; see
 * {@link com.didichuxing.foundation.instancefactory.ServiceLoader}.
 */
public final class ServiceLoader {

    private ServiceLoader() {
    }

    public static <S> com.didichuxing.foundation.instancefactory.ServiceLoader<S> load(Class<S> service) {
        // No wrapping happens here, so callers use the instancefactory loader's own get and
        // iteration.
        return com.didichuxing.foundation.instancefactory.ServiceLoader.load(service);
    }
}

/*
 * A thin entry point to the service lookup: load and get each return a new ServiceLoader for the
 * service that uses this package's class loader. Lookups are answered from ServiceTable's entries
 * and META-INF/services. The nested runtime annotations describe registrations, but that lookup
 * path does not read them.
 */
package com.didichuxing.foundation.instancefactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Looks up the implementations registered for a service.
 */
public final class InstanceFactory {

    private InstanceFactory() {
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return ServiceLoader.load(service);
    }

    public static <S> ServiceLoader<S> get(Class<S> service) {
        // Same as load. Each call gives a new loader, but the instances in ServiceTable's table
        // are shared across loaders.
        return ServiceLoader.load(service);
    }

    /**
     * Registers the annotated class as an implementation of {@link #service()}.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Register {
        Class<?>[] service();

        int priority() default 0;
    }

    /**
     * Marks a service interface whose implementations are looked up here.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Marker {
    }
}

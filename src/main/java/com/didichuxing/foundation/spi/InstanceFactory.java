/*
 * Non-instantiable holder that only namespaces the nested Instance annotation, which names one
 * target service and a priority for a class.
 */
package com.didichuxing.foundation.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holds the registration annotation of the service registry.
 */
public final class InstanceFactory {

    private InstanceFactory() {
    }

    /**
     * Registers the annotated class as an implementation of {@link #target()}; a higher priority
     * comes first in a lookup.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Instance {
        /**
         * Required: one service per annotation.
         */
        Class<?> target();

        /**
         * Defaults to 0 when left out.
         */
        int priority() default 0;
    }
}

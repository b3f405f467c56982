/*
 * Runtime type annotation that ties one implementation class to a single api type, unlike the
 * array-valued registration annotations.
 */
package com.didichuxing.foundation.provider.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated class as the implementation of {@link #api()}; the registry's table
 * (instancefactory.ServiceTable) lists it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Implementation {
    /**
     * Required, with no default; exactly one type per annotation.
     */
    Class<?> api();
}

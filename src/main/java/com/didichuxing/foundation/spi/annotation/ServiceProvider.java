/*
 * Runtime type annotation with an optional array of services and a priority defaulting to 0.
 */
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated class as an implementation of the given services. Without a value it
 * marks a service interface.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    /**
     * The empty default is what lets this same annotation mark a service interface instead of an
     * implementation.
     */
    Class<?>[] value() default {};

    int priority() default 0;
}

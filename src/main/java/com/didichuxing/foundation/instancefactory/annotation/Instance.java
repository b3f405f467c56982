/*
 * Runtime-kept annotation for classes only, so reflection can read which services a class
 * implements and its priority, which is 0 unless set.
 */
package com.didichuxing.foundation.instancefactory.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated class as an implementation of the given services.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Instance {
    Class<?>[] value();

    int priority() default 0;
}

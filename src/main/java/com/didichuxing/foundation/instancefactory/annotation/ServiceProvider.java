/*
 * Runtime type annotation whose services can be named in either value or service; priority is 0
 * unless set.
 */
package com.didichuxing.foundation.instancefactory.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated class as an implementation of the given services (by value or service).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    /**
     * Both arrays default to empty, so a class may fill either one, both, or neither.
     */
    Class<?>[] value() default {};

    Class<?>[] service() default {};

    int priority() default 0;
}

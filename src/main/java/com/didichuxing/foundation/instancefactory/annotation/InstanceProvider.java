package com.didichuxing.foundation.instancefactory.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or method that provides instances to the registry.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface InstanceProvider {
}

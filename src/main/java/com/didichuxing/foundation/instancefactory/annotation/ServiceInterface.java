package com.didichuxing.foundation.instancefactory.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a service interface whose implementations are looked up through the registry.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceInterface {
}

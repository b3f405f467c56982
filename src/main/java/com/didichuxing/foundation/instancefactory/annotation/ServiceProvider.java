// PROVISIONAL: owned by start (the registry's annotations)
package com.didichuxing.foundation.instancefactory.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an implementation of the named services. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceProvider {
    Class<?>[] value();
}

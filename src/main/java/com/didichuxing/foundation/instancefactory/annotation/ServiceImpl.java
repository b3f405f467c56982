// PROVISIONAL: owned by start (the registry's annotations)
package com.didichuxing.foundation.instancefactory.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an implementation of the named SDK interfaces. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceImpl {
    Class<?>[] value();
}

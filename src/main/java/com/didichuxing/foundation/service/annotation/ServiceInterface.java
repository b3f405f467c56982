// PROVISIONAL: owned by start (the registry's annotations)
package com.didichuxing.foundation.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an interface whose implementations the registry lists. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceInterface {
}

// PROVISIONAL: owned by start. Stands in for the closed foundation SDK's provider annotation.
package com.didichuxing.foundation.provider.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a service provider interface of the instance registry. */
@Retention(RetentionPolicy.RUNTIME)
public @interface InstanceProvider {
}

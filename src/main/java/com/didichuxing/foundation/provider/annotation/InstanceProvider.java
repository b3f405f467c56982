package com.didichuxing.foundation.provider.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a service interface whose instance the registry provides. */
@Retention(RetentionPolicy.RUNTIME)
public @interface InstanceProvider {
}

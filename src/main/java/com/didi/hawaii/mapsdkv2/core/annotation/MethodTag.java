/*
 * Source-retained marker annotation for methods; it takes no elements and leaves no runtime trace.
 */
package com.didi.hawaii.mapsdkv2.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
public @interface MethodTag {
}

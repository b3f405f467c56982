/*
 * Runtime retention keeps the name readable by reflection at run time, and the type target allows
 * it only on classes and interfaces.
 */
package com.peltelin.driver.sdk.webview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JS module a bridge module class is exported under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BridgeModuleInfo {
    String value();
}

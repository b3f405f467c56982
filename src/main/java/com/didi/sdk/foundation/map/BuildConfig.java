package com.didi.sdk.foundation.map;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String PREFIX = "hh";
  public static final String PRODUCT = "kf";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.didi.sdk.foundation.map";

  public static final String PREFIX_ALIAS = "hh";
  public static final boolean DEBUG = false;
  public static final String PREFIXED_ARM_ALL = "hhArmAll";
  public static final String ARM_ALL = "armAll";
}

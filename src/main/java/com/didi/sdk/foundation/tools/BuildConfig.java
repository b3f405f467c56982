package com.didi.sdk.foundation.tools;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String HH_CODE = "hh";
  public static final String KF_CODE = "kf";
  public static final String KF_TAG = "kf";
  public static final int LEVEL = 1;
  public static final String VERSION = "1.0";
  public static final String KF_ARM_ALL = "kfArmAll";
  public static final String ARM_ALL = "armAll";
  public static final String PACKAGE_NAME = "com.didi.sdk.foundation.tools";
}

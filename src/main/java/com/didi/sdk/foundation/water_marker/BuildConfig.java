package com.didi.sdk.foundation.water_marker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.water_marker";
  @Deprecated
  public static final String APPLICATION_ID = "com.didi.sdk.foundation.water_marker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kf";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}

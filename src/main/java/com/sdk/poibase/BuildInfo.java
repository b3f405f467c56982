/*
 * Holds fixed build constants: debug and internal flags set to false, the version name and code,
 * the build type, the application id, an empty flavor, and production and test base URLs.
 */
package com.sdk.poibase;

public final class BuildInfo {
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_INTERNAL = false;
  public static final String VERSION_NAME = "5.0.0";
  public static final int VERSION_CODE = 1;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.sdk.poibase";
  public static final String FLAVOR = "";
  public static final String PROD_BASE_URL = "https://poi.map.example";
  public static final String TEST_BASE_URL = "http://100.69.101.40:8095";

}

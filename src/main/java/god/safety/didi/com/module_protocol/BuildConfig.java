package god.safety.didi.com.module_protocol;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "god.safety.didi.com.module_protocol";
  /**
   * @deprecated Use "god.safety.didi.com.module_protocol" instead
   */
  @Deprecated
  public static final String APPLICATION_ID = "god.safety.didi.com.module_protocol";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "0.1.5";
  public static final String SDK_VERSION = "";
}

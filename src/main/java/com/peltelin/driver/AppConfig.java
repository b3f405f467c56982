/*
 * Holds the app's fixed build and identity settings as compile-time constants: debug switches,
 * build and version identifiers, channel, package and app codes, keys, display labels, theme
 * colours, log file suffixes and help page addresses. Nothing here is computed or changed at run
 * time, so a value changes only by editing it here and rebuilding.
 */
package com.peltelin.driver;

public final class AppConfig {

    // 调试相关开关
    public static final boolean betaEnabled = false;
    /**
     * Every debug switch here is false; code that branches on them follows its release path.
     */
    public static final boolean debugEnabled = false;
    public static final boolean mockEnabled = false;
    public static final boolean traceEnabled = false;
    // 打包标识
    public static final String buildType = "release";
    // 打包时间
    public static final String buildTime = "2022.06.14_22:07:55";
    /**
     * Port number kept with the debug settings.
     */
    public static final int debugPort = 8008;

    // 应用Code
    public static final String appCode = "60010";
    // 业务服务的前缀
    public static final String prefix = "five";
    // 版本名称
    public static final String versionName = "1.10.3";
    // 渠道
    public static final int channelCode = 1010;
    // 版本号
    public static final int versionCode = 140105;
    // 包名
    public static final String packagePrefix = "com.peltelin.driver.five";
    /**
     * Numeric form of the same digits as appCode; the two are not linked, so changing one needs
     * the other changed by hand.
     */
    public static final int appId = 60010;
    // 内部key
    public static final String internalKey = "hhinternaldriverfive";
    // 平台产品ID
    public static final String platformId = "10001";
    // 司机key
    public static final String driverKey = "driver_key";
    public static final String wxAppId = "YOUR_WX_APP_ID";

    public static final String mvpChannel = "hhmvpdriverfive";
    public static final int sdkVersionCode = 287;
    // 应用名
    public static final String appName = "代步专车车主";
    /**
     * Text copy of channelCode; it must be kept in step with it by hand.
     */
    public static final String channelText = "1010";
    /**
     * Text copy of versionCode; it must be kept in step with it by hand.
     */
    public static final String versionCodeText = "140105";
    /**
     * labelOne followed by labelTwo spells appName.
     */
    public static final String labelOne ="代步";
    public static final String labelTwo ="专车车主";
    // 主题色
    public static final String primaryColor = "#3D3B46";
    public static final String secondaryColor = "#0C0920";
    // 日志后缀
    public static final String logSuffixWl = ".FIVE_WL";
    public static final String logSuffixLc = ".FIVE_LC";
    public static final String logSuffixWlog = ".FIVE_WLOG";
    // 帮助地址
    public static final String defaultHelpUrl = "https://help.example/static/kfpub/9b4ce59d834e6f6e2375d9634339aa61/index.html";
    public static final String helpUrlA = "https://help.example/static/kfpub/0fb007c8c9605611351824349cfc5439/index.html";
    public static final String helpUrlB = "https://help.example/static/kfpub/8d1102d6c91837d0ff776cb5ae08912e/index.html";
    /**
     * Same address as defaultHelpUrl.
     */
    public static final String helpUrlC = "https://help.example/static/kfpub/9b4ce59d834e6f6e2375d9634339aa61/index.html";

}

/*
 * Answers app-wide questions by asking the registry's AppConfigService implementation. When none
 * is registered, each getter falls back on its own: debug state and package name from
 * ContextProviderService, name and version from the installed package, the token from
 * AccountService, and fixed defaults otherwise. Several getters are aliases of others, and the two
 * colour strings are the int colours formatted as hex.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;

/**
 * App name, version, colours and ids for every part of the app. The values come from the
 * {@link AppConfigService} provider that the registry gives;
 * until then name, version and debug state are read from the installed package and the rest is
 * empty.
 */
public final class AppInfoService {

    private static final AppInfoService INSTANCE = new AppInfoService();

    private volatile AppConfigService provider;

    private AppInfoService() {
    }

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    /** The app's AppConfigService, found through the registry (com.peltelin.driver.provider.AppConfigProvider). */
    private AppConfigService provider() {
        // A null result is not kept, so each call retries the registry until an implementation
        // appears; volatile publishes the one found to other threads.
        if (provider == null) {
            provider = ServiceLoader.load(AppConfigService.class).get();
        }
        return provider;
    }

    private static Context context() {
        return ContextProviderService.getInstance().getContext();
    }

    public boolean isDebug() {
        if (provider() != null) {
            return provider().isDebugMode();
        }
        return ContextProviderService.getInstance().isDebuggable();
    }

    public boolean isReleaseBuild() {
        return !isDebug();
    }

    public String getAppName() {
        if (provider() != null) {
            return provider().getAppName();
        }
        Context context = context();
        // Without a context the name is an empty string rather than null.
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getAppVersion() {
        if (provider() != null) {
            return provider().getVersionName();
        }
        Context context = context();
        return context == null ? "" : SystemUtil.getVersionName(context);
    }

    public String getPackageName() {
        return ContextProviderService.getInstance().getPackageName();
    }

    /** The application id is the package name (the file provider's authority starts with it). */
    public String getApplicationId() {
        return getPackageName();
    }

    /** The main colour of the app. */
    public int getThemeColor() {
        // 0 without a provider, which formats as "#000000".
        return provider() == null ? 0 : provider().getMainColor();
    }

    public int getGradientStartColor() {
        return getThemeColor();
    }

    public int getGradientEndColor() {
        return provider() == null ? 0 : provider().getFirstColor();
    }

    /** The main colour as "#RRGGBB". */
    public String getPrimaryColorStr() {
        return toHex(getThemeColor());
    }

    /** The colour highlighted text takes, as "#RRGGBB": the app's first colour. */
    public String getHighlightColor() {
        return toHex(getGradientEndColor());
    }

    public String getTextCursorColor() {
        return provider() == null ? null : provider().getTextColor();
    }

    public String getChannel() {
        return provider() == null ? "" : provider().getChannel();
    }

    public String getAppMarketChannel() {
        return provider() == null ? "" : provider().getChannelId();
    }

    public String getBusinessId() {
        // The fallback is the text "0", not an empty string, here and in getPlatformType.
        return provider() == null ? "0" : provider().getBusinessIdText();
    }

    /** The product a page is opened for: the business id. */
    public String getProductId() {
        return getBusinessId();
    }

    public String getPlatformType() {
        return provider() == null ? "0" : provider().getPlatformId();
    }

    public String getCompanyId() {
        return provider() == null ? "" : provider().getCompanyId();
    }

    public String getAccessKeyId() {
        return provider() == null ? "" : provider().getAppId();
    }

    public String getToken() {
        // Without a provider, the token the login flow kept in AccountService is used; with one,
        // the provider's session token is used even if it is empty.
        return provider() == null ? AccountService.getInstance().getToken() : provider().getSessionToken();
    }

    private static String toHex(int color) {
        // Only the low 24 bits are kept, so alpha is dropped: 0xFF3366CC becomes "#3366CC". %06X
        // pads with zeros, so 0x0000FF gives "#0000FF".
        return String.format("#%06X", color & 0xFFFFFF);
    }
}

/*
 * Answers the SDK's CommonInfoApi queries by passing each call to a helper. Identifiers, token and
 * session id come from SecurityCollector, SystemUtil or SessionIdUtils, using the application
 * context from ContextProviderService. Language data comes from the LanguageManager singleton. The
 * class holds no state, so each call reads the helpers again.
 */
package com.peltelin.driver.provider;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.CommonInfoApi;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.tools.utils.SessionIdUtils;
import com.didichuxing.foundation.instancefactory.annotation.Instance;
import com.didichuxing.security.safecollector.SecurityCollector;
import com.peltelin.driver.sdk.lang.LanguageManager;

import java.util.Locale;

/**
 * 设备信息提供者。
 *
 * 为 SDK 提供设备标识、系统信息与语言设置等公用信息。
 */
@Instance(CommonInfoApi.class)
public class CommonInfoProvider implements CommonInfoApi {

    @Override
    public String getEncodedUid() {
        return SecurityCollector.getUid(ContextProviderService.getInstance().getAppContext());
    }

    @Override
    public String getEncodedDeviceId() {
        // Unlike the uid and token, the device id comes from SystemUtil, not SecurityCollector.
        String deviceId = SystemUtil.getDeviceId(ContextProviderService.getInstance().getAppContext());
        return deviceId;
    }

    @Override
    public String getEncodedToken() {
        return SecurityCollector.getToken(ContextProviderService.getInstance().getAppContext());
    }

    @Override
    public String getDeviceFingerprint() {
        return SecurityCollector.getFingerprint();
    }

    @Override
    public String getSystemInfo() {
        return SystemUtil.getSystemInfo();
    }

    @Override
    public String getLanguage() {
        return LanguageManager.getInstance().getLanguage();
    }

    @Override
    @Nullable
    public Locale getLocale() {
        return LanguageManager.getInstance().getLocale();
    }

    @Override
    @Nullable
    public String getLanguageTag() {
        // Returns the same string as getLanguage, not a tag derived from getLocale, so the two
        // methods always agree.
        return LanguageManager.getInstance().getLanguage();
    }

    @Override
    @Nullable
    public String getEncodedSessionId() {
        return SessionIdUtils.getSessionId(ContextProviderService.getInstance().getAppContext());
    }
}

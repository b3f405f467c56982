/*
 * Checks the app-wide values the services expose: fixed app constants through AppInfoService, a
 * user agent and build string built from the installed version, and account and device data
 * through CommonInfoApi and DeviceInfoService. The third test writes a uid and a token into the
 * account store first, and then expects the same values back from the providers.
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AppConfigService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.CommonInfoApi;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigProviderTest {

    @Test
    public void appConstantsReachTheAppThroughAppInfoService() {
        AppInfoService info = AppInfoService.getInstance();
        // The app name is compared with the string resource rather than a literal, so it follows
        // whatever the resources define.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), info.getAppName());
        assertEquals("1010", info.getCompanyId());
        assertEquals("5", info.getPlatformType());
        assertEquals("140105", info.getAccessKeyId());
        assertEquals("0", info.getBusinessId());
        assertEquals("#3D3B46", info.getPrimaryColorStr());
        assertEquals("#0C0920", info.getHighlightColor());
        assertEquals("#3D3B46", info.getTextCursorColor());
    }

    @Test
    public void userAgentAndBuildInfoCarryTheInstalledVersion() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfigService config = ServiceLoader.load(AppConfigService.class).get();
        String version = SystemUtil.getVersionName(context);
        // The user agent must begin with the app's prefix and the version name, followed by an
        // opening parenthesis and the word Android. For version 1.2 it begins with the prefix,
        // then /Android/1.2 (Android.
        assertTrue(config.getUserAgent(), config.getUserAgent().startsWith("mvpdriver/Android/" + version + " (Android "));
        // For version name 1.2 and version code 12, the build info must begin with
        // 1.2(12)-five-release-.
        assertTrue(config.getBuildInfo(), config.getBuildInfo().startsWith(
                version + "(" + SystemUtil.getVersionCode(context) + ")-five-release-"));
        // The message gate type must appear inside the build string as msgGateType(value), using
        // the same value that getMsgGateType returns.
        assertTrue(config.getBuildInfo().contains("msgGateType(" + config.getMsgGateType() + ")"));
    }

    @Test
    public void commonInfoGivesTheDeviceAndTheSignedInAccount() {
        Context context = RuntimeEnvironment.getApplication();
        // The uid and the token go into the account store under its keys, and the getters below
        // must return them unchanged.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_UID, "u-42");
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "tk-9");

        CommonInfoApi common = ServiceLoader.load(CommonInfoApi.class).get();
        assertEquals("u-42", common.getEncodedUid());
        assertEquals("tk-9", common.getEncodedToken());
        assertEquals("tk-9", ServiceLoader.load(AppConfigService.class).get().getSessionToken());
        assertEquals(SystemUtil.getAndroidID(context), DeviceInfoService.getInstance().getDeviceId());
        // Only the fingerprint's length, 64 characters, is checked.
        assertEquals(64, common.getDeviceFingerprint().length());
        // The locale must be the first configured locale written as a language tag, for example
        // en-US.
        assertEquals(context.getResources().getConfiguration().getLocales().get(0).toLanguageTag(),
                DeviceInfoService.getInstance().getLocale());
    }
}

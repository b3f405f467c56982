/*
 * Shared setup and event reporting over OmegaSDK and MASSDK; the class is abstract, so a subclass
 * is the registered provider. init configures MAS first, then Omega; most user, city and device
 * values are handed to the SDKs as suppliers they call later, and two Apollo listeners decide when
 * MAS is launched, with masLaunched keeping it to one launch. Each event and error overload
 * reaches the SDK only through Schedulers.executeSequencely, filling in an empty label or null map
 * on the way.
 */
package com.didi.sdk.foundation.omega;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ToggleService;
import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ServerInfoService;
import com.didi.sdk.business.api.CityService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.apollo.sdk.ApolloFeatureToggle;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.mas.sdk.quality.report.fiveywucahl_2;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.swarm.launcher.fiveyqjyxptvl;

import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public abstract class BaseOmegaTracker implements OrderCommon {

    /**
     * Set once MAS has been launched; nothing here resets it, so later toggle events cannot launch
     * MAS again.
     */
    private boolean masLaunched = false;

    @Override
    public void init(@NonNull Application context) {
        // MAS is configured before Omega; initOmega is overridable, so a subclass adds its own
        // settings there.
        initMas(context);
        initOmega(context);
    }

    @Override
    public String getOmegaId() {
        return OmegaSDK.getOmegaId();
    }

    @Override
    public String getOaid() {
        return OmegaSDK.getOAID();
    }

    /**
     * Returns the same OAID as getOaid.
     */
    @Override
    public String getDeviceOaid() {
        return OmegaSDK.getOAID();
    }

    @Override
    public void trackEvent(String key) {
        trackEvent(key, "", null);
    }

    @Override
    public void trackEvent(String key, String label) {
        trackEvent(key, label, null);
    }

    @Override
    public void trackEvent(String key, Map<String, Object> params) {
        trackEvent(key, "", params);
    }

    @Override
    public void trackEvent(String key, String label, Map<String, Object> tag) {
        // Only the SDK call is handed to the scheduler; the arguments are captured as given, so a
        // mutable tag map is read when the task runs.
        Schedulers.executeSequencely(() -> doTrackEvent(key, label, tag));
    }

    private static void doTrackEvent(String key, String label, Map tag) {
        OmegaSDK.trackEvent(key, label, tag);
    }

    @Override
    public void trackRealtimeEvent(String key) {
        trackRealtimeEvent(key, "", null);
    }

    @Override
    public void trackRealtimeEvent(String key, String label) {
        trackRealtimeEvent(key, label, null);
    }

    @Override
    public void trackRealtimeEvent(String key, Map<String, Object> params) {
        trackRealtimeEvent(key, "", params);
    }

    @Override
    public void trackRealtimeEvent(String key, String label, Map<String, Object> tag) {
        Schedulers.executeSequencely(() -> doTrackRealtimeEvent(key, label, tag));
    }

    private static void doTrackRealtimeEvent(String key, String label, Map tag) {
        OmegaSDK.trackRealtimeEvent(key, label, tag);
    }

    @Override
    public void trackError(String key, String module, String category) {
        trackError(null, key, module, category, null);
    }

    @Override
    public void trackError(String key, String module, String category, Map<String, Object> extra) {
        trackError(null, key, module, category, extra);
    }

    @Override
    public void trackError(String action, String key, String module, String category, Map<String, Object> extra) {
        Schedulers.executeSequencely(() -> doTrackError(action, key, module, category, extra));
    }

    private static void doTrackError(String action, String key, String module, String category, Map extra) {
        OmegaSDK.trackError(action, key, module, category, extra);
    }

    @Override
    public void trackError(String key, Throwable throwable) {
        trackError(key, null, throwable);
    }

    @Override
    public void trackError(String key, String label, Throwable throwable) {
        Schedulers.executeSequencely(() -> doTrackThrowable(throwable, key));
    }

    private void doTrackThrowable(Throwable exception, String key) {
        // Builds a five-argument error from the throwable: the given key becomes the action, the
        // class name becomes the module, the stack trace text from CommonUtil becomes the
        // category, and the class name with the localized message appended, when there is one,
        // becomes the key.
        String category = exception.getClass().getName();
        String message = exception.getLocalizedMessage();
        // This is the public five-argument overload, so the error is queued a second time from
        // inside the first task.
        trackError(key, message != null ? category + "" + message : category, category,
                CommonUtil.getTraceInfo(exception), null);
    }

    private static String getMasUid() {
        return AccountService.getInstance().getUid();
    }

    /**
     * MAS is given lambdas, not fixed values, for uid, phone, city, channel and ids, so it reads
     * them from the services whenever it calls them; the Apollo listeners at the end are what
     * launch MAS.
     */
    protected void initMas(Application application) {
        // 设置获取维度的方法
        MASSDK.setGetUid(() -> getMasUid());
        MASSDK.setGetPhone(() -> getMasPhone());
        MASSDK.setGetCityId(() -> getMasCityId());
        MASSDK.setGetChannel(() -> getMasChannel());
        MASSDK.setGetUiCid(() -> getMasUiCid(application));
        MASSDK.setGetDidiDeviceId(() -> getMasDeviceId());
        MASSDK.setOmegaSDKVersion(OmegaConfig.SDK_VERSION);

        MASSDK.setUploadHost("");
        com.didichuxing.mas.sdk.quality.report.fivehtaxer.fiveaykivjqmo = true;
        // This three-argument hook is routed to logMasError, which logs to ApiLogger.
        fiveywucahl_2.fiveoiwejuas = (severity, message, throwable) -> logMasError(severity, message, throwable);

        //时间偏移
        MASSDK.setGetTimeOffset(() -> getMasTimeOffset());

        //若接入DDSwarm则可接入此方法,取HotpatchVersion。若不接则无需关心
        try {
            // Any exception from the probe is swallowed so the rest of MAS setup still runs.
            setupHotpatchVersion();
        } catch (Exception ignore) {

        }

        //apollo变更触发应用mas配置变更
        com.didichuxing.apollo.sdk.Apollo.addToggleStateChangeListener((com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener) () -> {
            onApolloStateChanged(application);
        });
        // Together with the toggle listener above, both toggle changes and a loaded Apollo cache
        // try to launch MAS, so it starts on whichever event first finds the toggle allowing it.
        com.didichuxing.apollo.sdk.Apollo.addCacheLoadedListener((com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener) () -> {
            onApolloCacheLoaded(application);
        });

    }

    private static String getMasPhone() {
        return AccountService.getInstance().getPhone();
    }

    /**
     * MAS always takes CityService's city, unlike getOmegaCityId, which prefers the account city.
     */
    private static int getMasCityId() {
        return CityService.getInstance().getCurrentCityId();
    }

    private static String getMasChannel() {
        return AppInfoService.getInstance().getChannel();
    }

    private static String getMasUiCid(Application application) {
        String deviceId = UiCidProvider.getUiCid(application);
        // Falls back to the account uid when the UiCid is empty.
        return TextUtil.isEmpty((CharSequence) deviceId)
                ? AccountService.getInstance().getUid() : deviceId;
    }

    private static String getMasDeviceId() {
        return com.didi.sdk.business.api.DeviceInfoService.getInstance().getDeviceId();
    }

    private static void logMasError(int severity, String message, Throwable throwable) {
        ApiLogger.getInstance().logError("", message, throwable);
    }

    /**
     * The long literal makes the product long; an offset of 30 seconds gives 30000 ms.
     */
    private static long getMasTimeOffset() {
        // 服务器下发的时间偏移量，转为毫秒
        return ServerInfoService.getInstance().getServerTime().getOffsetSeconds() * 1000L;
    }

    private void onApolloStateChanged(Application application) {
        launchMasIfEnabled(application);
    }

    private void onApolloCacheLoaded(Application application) {
        launchMasIfEnabled(application);
    }

    protected void launchMasIfEnabled(Application application) {
        ApolloFeatureToggle toggle = ToggleService.getInstance()
                .getToggle("mas_quality");
        // The toggle is checked on every call, so MAS can start on a later event after the toggle
        // turns on; the flag is set before launch so a second event cannot launch it again.
        if (!masLaunched && toggle.allow()) {
            masLaunched = true;
            MASSDK.launch(application);
        }
    }

    protected void setupHotpatchVersion() {
        boolean hasHotpatchLoader = false;
        try {
            // Probes for the loader class at run time; the version supplier is registered only
            // when it loads, so MASSDK is given getHotpatchVersion only then.
            Class.forName("com.didichuxing.swarm.launcher.fiveyqjyxptvl");
            hasHotpatchLoader = true;
        } catch (Exception e) {

        }
        if (hasHotpatchLoader) {
            MASSDK.setGetHotpatchVersion(() -> {
                return getHotpatchVersion();
            });
        }
    }

    private static long getHotpatchVersion() {
        // Returns -1 when the bundle context, the service reference or the service itself is
        // missing; otherwise the loader's value.
        BundleContext systemBundle = fiveyqjyxptvl.fiveoiwejuas().fiveywucahl().getBundleContext();
        if (systemBundle == null) {
            return -1L;
        }

        ServiceReference serviceReference =
                systemBundle.getServiceReference(com.didichuxing.swarm.launcher.fiveoiwejuas.fiveoiwejuas_2.class);
        if (serviceReference == null) {
            return -1L;
        }

        com.didichuxing.swarm.launcher.fiveoiwejuas.fiveoiwejuas_2 loader =
                (com.didichuxing.swarm.launcher.fiveoiwejuas.fiveoiwejuas_2) systemBundle.getService(serviceReference);
        if (loader == null) {
            return -1L;
        }

        return loader.fiveoiwejuas();
    }

    /**
     * Channel and device id are read once here, while country code, locale, phone, uid and city
     * are passed as suppliers; every setting is made before OmegaSDK.init, which gets the
     * application context.
     */
    protected void initOmega(@NonNull Context context) {
        // 初始化上报域名
        OmegaSDK.setUploadHost("");
        // 设置渠道号
        OmegaSDK.setChannel(AppInfoService.getInstance().getChannel());
        // 设置device id
        OmegaSDK.setDidiDeviceId(com.didi.sdk.business.api.DeviceInfoService.getInstance().getDeviceId());
        // 设置获取手机号所属国家码方法
        Omega.setGetDailingCountryCode(() -> getOmegaCountryCode());
        // 上报语言标记
        Omega.setCustomLocale(() -> getOmegaLocale());
        // 设置手机号
        OmegaSDK.setGetPhone(() -> getOmegaPhone());
        // 设置上报埋点 用户uid
        OmegaSDK.setGetUid(() -> getOmegaUid());
        // 设置上报埋点 用户所在城市id
        OmegaSDK.setGetCityId(() -> getOmegaCityId());

        // 是否开启全量UI自动埋点
        OmegaSDK.switchFullUIAutoTracker(false);

        // Debug mode follows the app's debug flag.
        OmegaSDK.setDebugModel(AppInfoService.getInstance().isDebug());
        // 初始化sdk
        OmegaSDK.init(context.getApplicationContext());
    }

    private static String getOmegaCountryCode() {
        return ServerInfoService.getInstance().getDialingCountryCode();
    }

    private static String getOmegaLocale() {
        return com.didi.sdk.business.api.DeviceInfoService.getInstance().getLocale();
    }

    private static String getOmegaPhone() {
        return AccountService.getInstance().getPhone();
    }

    private static String getOmegaUid() {
        return AccountService.getInstance().getUid();
    }

    private static int getOmegaCityId() {
        // For example, an account city of 0 or -1 uses CityService's current city, while 52 is
        // returned as is.
        int cityId = AccountService.getInstance().getCityId();
        // 用户城市id无效时改用城市服务的城市id
        return cityId <= 0 ? CityService.getInstance().getCurrentCityId() : cityId;
    }

}

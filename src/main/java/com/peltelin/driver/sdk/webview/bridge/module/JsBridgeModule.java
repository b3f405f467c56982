/*
 * Exposes native app features to web pages: each public handler carries an i annotation whose a
 * values are the names invoke checks before calling it, reads a JSONObject of arguments, and
 * answers by passing a JSONObject to callback.a. callHandler and the invoke overloads route a name
 * to a handler on this or another module by reflection, caching what they find in static maps
 * shared by every instance. The constructor resolves a BridgeContainer that handlers use for the
 * web view, title bar, permissions, back presses and closing the page. Image picking only
 * completes if the host forwards activity and permission results through handleActivityResult and
 * handleRequestPermissionsResult. Asynchronous replies first check isActivityAlive, so a reply is
 * dropped with a log line once the activity is finishing or destroyed.
 */
package com.peltelin.driver.sdk.webview.bridge.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.aoe.g.f;
import com.didi.greatwall.business.GreatWallModule;
import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.b.g;
import com.didi.onehybrid.b.i;
import com.didi.onehybrid.b.k;
import com.didi.onehybrid.container.d;
import com.didi.safety.god.fusion.SafetyGodModule;
import com.didi.sdk.util.SystemUtil;
import com.didi.security.wireless.adapter.WSGHybridModule;
import com.didi.security.wireless.adapter.h;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.OrderFlowLauncher;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.sdk.app.AppLifecycleManager;
import com.peltelin.driver.sdk.app.LoginManager;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AppInfoService;
import com.peltelin.driver.sdk.app.VerifyCallbacks;
import com.peltelin.driver.sdk.app.VerifyManager;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.peltelin.driver.sdk.lang.LanguageManager;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.NetworkUtil;
import com.peltelin.driver.sdk.util.PageTransitionManager;
import com.peltelin.driver.sdk.util.PermissionUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.webview.BridgeModuleInfo;
import com.peltelin.driver.sdk.webview.ImageHelper;
import com.peltelin.driver.sdk.webview.PermissionCallback;
import com.didi.sdk.business.api.WebPageService;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeContainer;
import com.peltelin.driver.face.FaceCallbacks;
import com.peltelin.driver.face.FaceManager;
import com.peltelin.driver.homepage.duty.OffDutyManager;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.util.ToastUtil;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All implemented bridge interfaces are here.
 * MODULE_DEFAULT = "DidiBridgeAdapter" : the default module name.
 */
@BridgeModuleInfo(value = JsBridgeModule.MODULE_DEFAULT)
public class JsBridgeModule extends a_2 {
    /**
     * callHandler uses this name to fetch the default module from the web view's bridge before
     * falling back to the exported-name search.
     */
    static final String MODULE_DEFAULT = "DidiBridgeAdapter";

    /**
     * Request codes given to BridgeContainer.requestPermission; distinct values let a permission
     * result be matched to the handler that asked for it.
     */
    public static final int REQUEST_CODE_CAMERA = 121;

    public static final int REQUEST_CODE_RECORD = 122;

    public static final int REQUEST_CODE_LOCATION = 123;

    /**
     * Assigned on every requireLocationPermisstion call and reused by that call's onDenied to
     * store the rejection flag.
     */
    KVStorageServiceProvider.Storage mLocalStorage;

    /**
     * Sent back as the "close_page_code" extra when closePage finishes the container.
     */
    private static final int INTEGER_CLOSE_PAGE_RESULT = 10001;

    /**
     * Name-to-Method cache filled by invoke(String, ...); it is static, so a lookup made by one
     * bridge instance serves all later ones, and entries are never removed.
     */
    private static final Map<String, Method> EXPORTED_INTERFACES = new ConcurrentHashMap<>();

    /**
     * Companion cache holding the module class for each name in EXPORTED_INTERFACES; a cache hit
     * needs the name in both maps.
     */
    private static final Map<String, Class<?>> EXPORTED_MODULES = new ConcurrentHashMap<>();

    private final Activity mActivity;

    private final BridgeContainer mBridgeContainer;

    private final ImageHelper mImageHelper;

    /**
     * Picks the BridgeContainer in a fixed order: the inherited mHybridContainer itself, then its
     * activity, then its UI-update handler, and only when none of these implements BridgeContainer
     * does it wrap the container in a HybridContainerProxy. The activity is read from the argument
     * before that check.
     */
    public JsBridgeModule(d container) {
        super(container);
        mActivity = container.getActivity();
        if (mHybridContainer != null) {
            if (mHybridContainer instanceof BridgeContainer) {
                mBridgeContainer = (BridgeContainer) mHybridContainer;
            } else if (mHybridContainer.getActivity() instanceof BridgeContainer) {
                mBridgeContainer = (BridgeContainer) mHybridContainer.getActivity();
            } else if (mHybridContainer.getUpdateUIHandler() instanceof BridgeContainer) {
                mBridgeContainer = (BridgeContainer) mHybridContainer.getUpdateUIHandler();
            } else {
                mBridgeContainer = new HybridContainerProxy(mHybridContainer);
            }
        } else {
            mBridgeContainer = null;
        }
        mImageHelper = new ImageHelper(mActivity);
    }

    /**
     * @return The refernce of bridge container activity
     */
    public Activity getActivity() {
        return mActivity;
    }

    public BridgeContainer getBridgeContainer() {
        return mBridgeContainer;
    }

    /**
     * Calls the named method of the default module, or else the exported method of any module
     * registered under that name.
     */
    @i(a = "callHandler")
    public Object callHandler(String moduleName, JSONObject data, c callback) {
        g module = getBridgeContainer().getWebView().getJavascriptBridge().d(MODULE_DEFAULT);

        if (module != null) {
            Method method = module.a(moduleName);

            if (method != null) {
                return invoke(module.b(), method, data, callback);
            }
        }

        return invoke(moduleName, data, callback);
    }

    /**
     * Prefers the module instance held by the web view and falls back to the container's own
     * instance when there is no web view.
     */
    protected final <T extends a_2> T require(Class<T> clazz) {
        if (mHybridContainer.getWebView() != null) {
            return (T) mHybridContainer.getWebView().getExportModuleInstance(clazz);
        } else {
            return (T) mHybridContainer.getExportModuleInstance(clazz);
        }
    }

    /**
     * A name found in both caches is called directly. Otherwise every entry of k.a is searched:
     * the first module whose lookup returns a Method and whose i annotation lists this exact name
     * is cached and invoked. Finding no match returns null and leaves the caches unchanged.
     */
    protected final Object invoke(String moduleName, JSONObject data, c callback) {
        if (EXPORTED_INTERFACES.containsKey(moduleName) && EXPORTED_MODULES.containsKey(moduleName)) {
            Class<?> clazz = EXPORTED_MODULES.get(moduleName);
            Method method = EXPORTED_INTERFACES.get(moduleName);
            return invoke(clazz, method, data, callback);
        }

        for (Map.Entry<String, g> e : k.a.entrySet()) {
            g module = e.getValue();
            Method method = module.a(moduleName);
            if (method == null) {
                continue;
            }
            i bridgeExported = method.getAnnotation(i.class);
            if (bridgeExported != null && Arrays.asList(bridgeExported.a()).contains(moduleName)) {
                Class<?> clazz = module.b();
                EXPORTED_INTERFACES.put(moduleName, method);
                EXPORTED_MODULES.put(moduleName, clazz);
                return invoke(clazz, method, data, callback);
            }
        }

        return null;
    }

    /**
     * Arguments are matched to the parameter types: none gives a bare call, a single JSONObject
     * gets data, a single c gets callback, and JSONObject followed by c gets both. Any other shape
     * throws NoSuchMethodException. That exception and anything the handler throws are caught by
     * the Throwable clause, logged, and turned into a null return.
     */
    protected final Object invoke(Class<?> cls, Method method, JSONObject data, c callback) {
        Object instance = mHybridContainer.getWebView().getExportModuleInstance(cls);
        Class<?>[] parameterTypes = method.getParameterTypes();
        try {
            if (parameterTypes != null && parameterTypes.length != 0) {
                if (parameterTypes.length == 1) {
                    if (JSONObject.class.equals(parameterTypes[0])) {
                        return method.invoke(instance, data);
                    } else if (c.class.equals(parameterTypes[0])) {
                        return method.invoke(instance, callback);
                    } else {
                        throw new NoSuchMethodException(method.toString());
                    }
                } else if (parameterTypes.length == 2) {
                    if (JSONObject.class.equals(parameterTypes[0])
                            && c.class.equals(parameterTypes[1])) {
                        return method.invoke(instance, data, callback);
                    } else {
                        throw new NoSuchMethodException(method.toString());
                    }
                } else {
                    throw new NoSuchMethodException(method.toString());
                }
            }

            return method.invoke(instance);
        } catch (Throwable e) {
            ApiLogger.getInstance().error(Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Fills one flat JSON object from account, app, device, network and location services and
     * returns it synchronously through callback.a. "token" and "ticket" both carry getToken(), and
     * lng/lat are turned into strings here, whereas getLocationInfo sends them as numbers.
     */
    @i(a = "getUserInfo")
    public void getUserInfo(JSONObject param, c callback) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("city_id", AccountService.getInstance().getCityId());
        jsonObject.put("lang", LanguageManager.getInstance().getLanguage());
        jsonObject.put("app_version",
                SystemUtil.getVersionName(DriverApplication.getAppContext()));
        jsonObject.put("app_id", AppInfoService.getInstance().getAccessKeyId());
        jsonObject.put("token", AccountService.getInstance().getToken());
        jsonObject.put("ticket", AccountService.getInstance().getToken());
        jsonObject.put("channel", AppInfoService.getInstance().getChannel());
        jsonObject.put("imei", SystemUtil.getIMEI(DriverApplication.getAppContext()));
        jsonObject.put("lng", String.valueOf(AppLifecycleManager.getInstance()
                .getLongitude()));
        jsonObject.put("lat", String.valueOf(AppLifecycleManager.getInstance()
                .getLatitude()));
        jsonObject.put("mobile_type", SystemUtil.getModel());
        jsonObject.put("os_type", "android");
        jsonObject.put("app_h5", true);
        jsonObject.put("os_version", SystemUtil.getOsVersion());
        jsonObject.put("network_type", NetworkUtil.getNetworkType(DriverApplication.getAppContext()));
        jsonObject.put("map_type", "soso");
        jsonObject.put("access_key_id", "5");
        jsonObject.put("company_id", "1010");
        jsonObject.put("omega_id", OmegaSDK.getOmegaId());
        jsonObject.put("omega_oaid", OmegaSDK.getOAID());
        jsonObject.put("real_ip", SystemUtil.Net.getIpAddress(getActivity()));

        callback.a(jsonObject);
    }

    /**
     * The title is URL-decoded before display, and an empty title is ignored. Each entry of
     * titleBarBgColor goes through Color.parseColor, so ["#FF0000","#00FF00"] becomes a
     * two-element int array. A malformed colour throws out of the method before the title bar is
     * updated.
     */
    @i(a = {"setTitle", "controllerTitle"})
    public void setTitle(JSONObject param, c callback) throws Exception {
        if (param.has("title")) {
            String title = param.getString("title");
            if (!StringUtils.isEmpty(title)) {
                if (getBridgeContainer().getUpdateUI() != null) {
                    getBridgeContainer().getUpdateUI().b(URLDecoder.decode(title));
                }
            }
        }

        if (param.has("titleBarBgColor")) {
            JSONArray jsonArray = param.getJSONArray("titleBarBgColor");
            if (jsonArray != null) {
                int[] colors = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    colors[i] = Color.parseColor(jsonArray.getString(i));
                }
                if (getBridgeContainer().getUpdateUI() != null) {
                    getBridgeContainer().getUpdateUI().a(colors);
                }
            }
        }
    }

    /**
     * The kick-off is posted to the main thread because it drives UI; the bundle carries the
     * localized ticket-expired text under "login_out_text". The callback is never called.
     */
    @i(a = {"loginOut", "exitLogin"})
    public void loginOut(JSONObject param, c callback)
            throws Exception {
        Schedulers.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                ApiLogger.getInstance().error("KickOff-invalid ticket - by H5 bridge");
                Bundle bundle = new Bundle();
                bundle.putString("login_out_text", DriverApplication.getAppContext().getResources().getString(R.string.driver_sdk_ticket_expired));
                LoginManager.getInstance().kickOff(bundle);
            }
        });
    }

    /**
     * Clears PageTransitionManager on the main thread and never calls back.
     */
    @i(a = "cancelLoading")
    public void cancelLoading(JSONObject param, c callback)
            throws Exception {
        Schedulers.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                PageTransitionManager.getInstance().clear();
            }
        });
    }

    /**
     * getString throws a JSONException when "oid" is missing, so nothing is opened in that case.
     */
    @i(a = "goTravelDetail")
    public void goTravelDetail(JSONObject data, c callback) throws Exception {
        openActivity(data.getString("oid"), getBridgeContainer().getActivity());
    }

    /**
     * With null params nothing happens and the callback never fires. Otherwise ImageHelper's
     * result is sent back as {"image": result}, provided the activity is still alive.
     */
    @i(a = "chooseImage")
    public void chooseImage(JSONObject params, final c callback) throws Exception {
        if (params != null) {
            mImageHelper.pickImage(
                    params,
                    new ImageHelper.Callback() {
                        @Override
                        public void onResult(String result) {
                            if (isActivityAlive("chooseImage")) {
                                callback.a(new JSONObject(Collections.singletonMap("image", result)));
                            }
                        }
                    });
        }
    }

    /**
     * Answers immediately with raw numeric lat and lng, the city id, and an "area" key mapped to
     * null.
     */
    @i(a = "getLocationInfo")
    public void getLocationInfo(JSONObject param, final c callback) {
        Map<String, Object> companyInfoMap = new HashMap<>();
        companyInfoMap.put("lat", AppLifecycleManager.getInstance()
                .getLatitude());
        companyInfoMap.put("lng", AppLifecycleManager.getInstance()
                .getLongitude());
        companyInfoMap.put("city_id", AccountService.getInstance().getCityId());
        companyInfoMap.put("area", null);

        if (isActivityAlive("getLocationInfo")) {
            callback.a(new JSONObject(companyInfoMap));
        }
    }

    /**
     * The url is resolved against the current page, so on a page at /app/index.html the value
     * "detail.html" becomes /app/detail.html. "browser" wins over "newWindow"; with neither set,
     * the resolved URL loads in the same web view. Empty params, an empty url or a parse failure
     * return without calling back, the last being logged.
     */
    @i(a = "openPage")
    public void openPage(JSONObject params, final c callback) {
        if (params == null || params.length() <= 0) {
            return;
        }

        final String url = params.optString("url");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            URI base = new URI(getBridgeContainer().getWebView().getUrl());
            URI abs = base.resolve(url);
            final String result = abs.toString();
            if (params.optBoolean("browser", false)) {
                try {
                    getActivity().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
                } catch (Exception e) {
                    ApiLogger.getInstance().error(Log.getStackTraceString(e));
                }
            } else if (params.optBoolean("newWindow", false)) {
                WebPageService.getInstance().openWebPage(getActivity(), result, null);
            } else {
                getBridgeContainer().getWebView().loadUrl(result);
            }
        } catch (Exception e) {
            ApiLogger.getInstance().error(Log.getStackTraceString(e));
        }
    }

    /**
     * Closing is delayed by 1000 ms, and the params are returned to the opener as a JSON string.
     */
    @i(a = {"closePage", "page_close"})
    public void closePage(JSONObject params, final c callback) {
        finishDelayed(1000, params);
    }

    /**
     * Does nothing when MainActivity is already on top; otherwise starts it and finishes the
     * current activity.
     */
    @i(a = "toMainPage")
    public void toHomePage(JSONObject params, final c callback) {
        if (BaseRawActivity.getTopActivity() == null
                || !(BaseRawActivity.getTopActivity() instanceof MainActivity)) {
            Intent intent = new Intent(getActivity(), com.peltelin.driver.gsui.main.MainActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Missing keys reach the title bar as empty strings, because optString defaults to "".
     */
    @i(a = "addCornerButton")
    public void addCornerButton(JSONObject params, final c callback) {
        if (params != null) {
            String btnName = params.optString("btnName");
            String jsCallback = params.optString("jsCallback");
            getBridgeContainer().getUpdateUI().a(btnName, jsCallback);
        }
    }

    /**
     * Replaces any earlier listener. From then on, every back press sends an empty JSON object to
     * this call's callback, until cancelBackPressedControl clears it.
     */
    @i(a = "requestBackPressedControl")
    public void requestBackPressedControl(JSONObject params, final c callback) {
        getBridgeContainer()
                .setOnBackPressListener(
                        new BridgeContainer.OnBackPressListener() {
                            @Override
                            public void onBackPressed() {
                                if (isActivityAlive("requestBackPressedControl")) {
                                    callback.a(new JSONObject());
                                }
                            }
                        });
    }

    @i(a = "cancelBackPressedControl")
    public void cancelBackPressedControl(JSONObject params, final c callback) {
        getBridgeContainer().setOnBackPressListener(null);
    }

    /**
     * The finish action is reset to 0 even when params is null. exitFaceAction 1 never answers JS:
     * it resets OffDutyManager when faceResultCode is below 0 or at least 100, so a missing code
     * (-1) or 120 resets while 50 does not. A value of 2 drops the result, and any other value
     * forwards it.
     */
    @i(a = "faceRecognize")
    public void faceRecognize(JSONObject params, final c callback) {
        getBridgeContainer().setFinishAction(0);
        if (params != null) {
            final int exitFaceAction = params.optInt("exitFaceAction", 0);

            int bizCode = params.optInt("bizCode");
            String sessionId = params.optString("sessionId", "");
            Bundle bundle = new Bundle();
            bundle.putString("userInfo", params.optString("userInfo", ""));
            bundle.putInt("colorStyle", params.optInt("colorStyle", 0));
            FaceManager.getInstance().recognize(
                    bizCode,
                    sessionId,
                    bundle,
                    new FaceCallbacks.Callback() {
                        @Override
                        public void handleCallback(JSONObject jsonObject) {
                            if (exitFaceAction == 1) {
                                final int faceResultCode = jsonObject.optInt("faceResultCode", -1);
                                if (faceResultCode < 0 || faceResultCode >= 100) {
                                    OffDutyManager.getInstance().reset();
                                }

                                return;
                            }

                            if (exitFaceAction == 2) {
                                return;
                            }

                            if (isActivityAlive("faceRecognize")) {
                                callback.a(jsonObject);
                            }
                        }
                    });
        }
    }

    /**
     * Status sent to JS: 1 if already off duty, otherwise 0 or -1 according to onStartOff. The
     * listener is added before startOff so a notification raised during that call is still seen,
     * and it removes itself on the first start or end event, so it fires at most once.
     */
    @i(a = {"driverOut", "driver_out"})
    public void startCarRequest(JSONObject params, final c callback) {
        if (!OffDutyManager.getInstance().isOffDuty()) {
            OffDutyManager.Listener carRequestListener =
                    new OffDutyManager.Listener() {
                        @Override
                        public void onStartOff(boolean isStart) {
                            OffDutyManager.getInstance().removeListener(this);
                            if (isStart) {
                                callBackToJsForDriverOut(0, callback);
                            } else {
                                callBackToJsForDriverOut(-1, callback);
                            }
                        }

                        @Override
                        public void onEndOff(boolean isEnd) {
                            OffDutyManager.getInstance().removeListener(this);
                        }
                    };
            OffDutyManager.getInstance().addListener(carRequestListener);
            OffDutyManager.getInstance().startOff();
        } else {
            callBackToJsForDriverOut(1, callback);
        }
    }

    /**
     * Wraps status as {"status": status}, sent only while the activity is alive.
     */
    final void callBackToJsForDriverOut(int status, c callback) {
        if (isActivityAlive("callBackToJsForDriverOut")) {
            callback.a(new JSONObject(Collections.singletonMap("status", status)));
        }
    }

    /**
     * Both OCR entry points hand the same params and callback to the SafetyGodModule instance
     * returned by require.
     */
    @i(a = "openCardOcr")
    public void openCardOcr(JSONObject params, final c callback) {
        require(SafetyGodModule.class).openCardOcr(params, callback);
    }

    @i(a = "openCardOcr2")
    public void openCardOcr2(JSONObject params, final c callback) {
        require(SafetyGodModule.class).openCardOcr2(params, callback);
    }

    @i(a = "brick")
    public void brick(JSONObject params, final c callback) {
        require(GreatWallModule.class).brick(params, callback);
    }

    /**
     * main_start_color is read from first_color, while main_end_color reads the same main_color
     * resource as "main_color".
     */
    @i(a = "getTheme")
    public void getTheme(JSONObject params, final c callback) {
        if (isActivityAlive("getTheme")) {
            Map<String, Object> data = new HashMap<>();
            data.put("main_color", DriverApplication.getAppContext().getResources().getString(R.color.main_color));
            data.put("main_start_color", DriverApplication.getAppContext().getResources().getString(R.color.first_color));
            data.put("main_end_color", DriverApplication.getAppContext().getResources().getString(R.color.main_color));
            callback.a(new JSONObject(data));
        }
    }

    /**
     * Null params return silently. With a "type", a refused verification never calls back; an
     * accepted one toasts any non-empty errmsg and then replies. Without a "type", the reply
     * carries only the oid.
     */
    @i(a = "doInterceptVerify")
    public void doInterceptVerify(JSONObject param, final c callback) {
        if (param == null) {
            return;
        }

        final String oid = param.optString("oid");
        final String code = param.optString("verifyCode");

        if (param.has("type")) {
            int type = param.optInt("type");
            VerifyManager.getInstance().verify(type, oid, code, new VerifyCallbacks.Callback() {
                @Override
                public void onAccess(String oid, NBaseResponse response, String code) {
                    if (response != null && !StringUtils.isEmpty(response.getErrmsg())) {
                        ToastUtil.show(response.getErrmsg());
                    }
                    notifyVerifyResult(oid, response, callback);
                }

                @Override
                public void onRefuse(String oid, NBaseResponse response, String code) {
                    // do nothing
                }
            });
        } else {
            notifyVerifyResult(oid, null, callback);
        }
    }

    /**
     * Takes only a c parameter, so invoke's single-c branch supplies the callback. It replies
     * {"result": 1} when the permission is granted and {"result": 0} when it is denied.
     */
    @i(a = "requestCameraPermission")
    public void requestCameraPermission(final c callback) {
        final HashMap<String,Object> map = new HashMap<>();
        getBridgeContainer().requestPermission(REQUEST_CODE_CAMERA, new PermissionCallback(Manifest.permission.CAMERA) {
                    @Override
                    public void onGranted() {
                        map.put("result", 1);
                        callback.a(new JSONObject(map));
                    }

                    @Override
                    public void onDenied() {
                        map.put("result",0);
                        callback.a(new JSONObject(map));
                    }
                }, DriverApplication.getAppContext().getResources().getString(R.string.no_camera_permission)
        );
    }

    /**
     * After one denial, a persisted "locationRejected" flag makes every later call skip the system
     * request and report whether ACCESS_FINE_LOCATION is currently held, as 1 or 0; nothing shown
     * resets the flag.
     */
    @i(a = "requireLocationPermisstion")
    public void requireLocationPermisstion(JSONObject param, final c callback) {
        final HashMap<String,Object> map = new HashMap<>();
        mLocalStorage = KVStorageService.getInstance().getStorage("permissionReject");
        boolean locationRejected = mLocalStorage.getBoolean("locationRejected", false);
        if (locationRejected) {
            boolean hasPermission = PermissionUtil.hasPermission(getBridgeContainer().getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            map.put("result",hasPermission ? 1 : 0);
            callback.a(new JSONObject(map));
            return;
        }
        getBridgeContainer().requestPermission(REQUEST_CODE_LOCATION, new PermissionCallback(Manifest.permission.ACCESS_FINE_LOCATION) {
                    @Override
                    public void onGranted() {
                        map.put("result",1);
                        callback.a(new JSONObject(map));
                    }

                    @Override
                    public void onDenied() {
                        mLocalStorage.putBoolean("locationRejected", true);
                        map.put("result",0);
                        callback.a(new JSONObject(map));
                    }
                }, ""
        );
    }

    /**
     * Forwards the params and callback to the WSGHybridModule instance returned by require.
     */
    @i(a = "collect")
    public void collect(JSONObject jsonObject, c callback) {
        require(WSGHybridModule.class).collect(jsonObject,callback);
    }



    /**
     * A missing "url" is logged and left as "". The device and network values plus h.b of the url
     * are gathered off the main thread through Schedulers.execute, and the reply is sent from
     * there only if the activity is still alive.
     */
    @i(a = "getWsgInfo")
    public void getWsgInfo(JSONObject jsonObject, final c callback) {
        String url = "";
        if (jsonObject != null) {
            try {
                url = jsonObject.getString("url");
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        final String finalUrl = url;

        Schedulers.execute(() -> {
            final Map<String, Object> map = new HashMap<>();
            map.put("wifiname", SystemUtil.getWifiName(getActivity()));
            map.put("wifimac", SystemUtil.getWifiMac(getActivity()));
            map.put("ip", SystemUtil.Net.getIpAddress(getActivity()));
            map.put("deviceId", SystemUtil.getIMEI(getActivity()));
            map.put("imei", SystemUtil.getIMEI());
            map.put("wsgenv",h.b(finalUrl));
            if (isActivityAlive("getWsgInfo")) {
                callback.a(new JSONObject(map));
            }
        });
    }

    /**
     * An empty oid is left out, and "data" appears only when a response exists. The liveness check
     * logs under "doInterceptVerify", the handler that leads here.
     */
    final void notifyVerifyResult(String oid, NBaseResponse response, c callback) {
        final Map<String, Object> map = new HashMap<>();

        if (!StringUtils.isEmpty(oid)) {
            map.put("oid", oid);
        }

        if (response != null) {
            map.put("data", String.valueOf(f.a(response)));
        }

        if (isActivityAlive("doInterceptVerify")) {
            callback.a(new JSONObject(map));
        }
    }

    /**
     * An empty oid returns before anything starts. A BaseRawActivity context first opens its home
     * page, and its pending transition is cancelled just before the order detail is fetched.
     */
    private void openActivity(String oid, Activity ctx) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }

        if (ctx instanceof BaseRawActivity) {
            ((BaseRawActivity) ctx).openHomePage();
        }

        Intent intent = new Intent();
        intent.putExtra("params_oid", oid);
        OrderFlowLauncher.launchOrderDetail(
                intent,
                new IOrderServingCallbacks.DetailCallback() {
                    @Override
                    public void onPreGetOrderDetail() {
                        if (ctx != null && ctx instanceof BaseRawActivity) {
                            ((BaseRawActivity) ctx).cancelPendingTransition();
                        }
                    }

                    @Override
                    public void onGetOrderDetailData() {}

                    @Override
                    public void onPostGetOrderDetail() {}
                });
    }

    /**
     * isDestroyed exists only from API 17, so older devices check only isFinishing. A false result
     * is logged with the caller's name, and callers skip their reply.
     */
    public boolean isActivityAlive(String moduleName) {
        boolean active = mActivity != null && !mActivity.isFinishing();
        if (active && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            active = active && !mActivity.isDestroyed();
        }
        if (!active) {
            ApiLogger.getInstance().error("moduleName " + moduleName + " callback ignored, because  container activity is finished or destoryed.");
        }
        return active;
    }

    /**
     * The work is posted to the main thread after delayMillis, then the page closes through the
     * container with close_page_code and, when params is present, result_data.
     */
    private void finishDelayed(long delayMillis, final JSONObject params) {
        Schedulers.executeOnMainThreadDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("close_page_code", INTEGER_CLOSE_PAGE_RESULT);
                        if (params != null) {
                            intent.putExtra("result_data", params.toString());
                        }
                        getBridgeContainer().finish(intent);
                    }
                },
                delayMillis);
    }

    /**
     * The host activity must forward its results here, or image picks started by chooseImage never
     * complete.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mImageHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards permission results to ImageHelper only; the requests made through
     * BridgeContainer.requestPermission are not routed through here.
     */
    public void handleRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Static helpers with process-wide state. registerOneKeyReport installs a listener in
 * OneKeyReportManager, remembers which activity owns it in oneKeyReportKey, and attaches
 * MapHelper$3 so the activity's destroy runs unregisterOneKeyReport. The arrival methods send each
 * broadcast once, guarded by flags in ServingPreference until resetArrivalFlags clears them.
 * showBubble packs message and url into a broadcast that getBubbleMsg and getBubbleUrl read back.
 * init(Application) installs the permission texts and the login listener.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.fiveprtdoxnwq;

import com.didi.commoninterfacelib.permission.PermissionManager;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.LoginDispatcher;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.keyreport.history.ReportHistoryLauncher;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.map.maprouter.sdk.base.OneKeyReportManager;

/**
 * Map helpers: one-key report registration, map settings, arrival broadcasts and bubble intents.
 */
public class MapHelper {
    private static final String LOG_PREFIX = "MapHelper -> ";
    public static final String ACTION_SHOW_MAP_BUBBLE = "action_show_map_bubble";
    public static final String BUBBLE_URL_KEY = "bubble_url";
    public static final String BUBBLE_MSG_KEY = "bubble_msg";
    public static final String ACTION_ARRIVAL_DESTINATION_BEFORE_200 =
            "action_arrival_destination_before_200";
    public static final String ACTION_ARRIVAL_START_POSITION_BEFORE_200 =
            "action_arrival_start_position_before_200";

    /**
     * The key is the class name with the hash code appended. For example, "com.x.MainActivity"
     * with hash 12345 gives "com.x.MainActivity12345". Null means nothing is registered.
     */
    private static String oneKeyReportKey;     // key of the activity whose listener is registered

    /**
     * One listener instance is created with the class and handed to AccountService by
     * init(Application).
     */
    private static LoginDispatcher.Listener dispatchListener = new LoginStateListener();

    interface MapLifecycleObserver extends fiveprtdoxnwq {}


    /**
     * Installs the permission texts and registers the login listener.
     */
    public static void init(Application context) {
        // The cast selects the init(Context) overload; without it this method would call itself.
        init((Context) context);
        AccountService.getInstance().addLoginListener(dispatchListener);
    }

    /**
     * Starts the map setting when token, phone and uid are all available.
     */
    public static void startMapSettingFromAppInfo() {
        AccountService appInfoService = AccountService.getInstance();
        String token = appInfoService.getToken();
        String phone = appInfoService.getPhone();
        String uid = appInfoService.getUid();
        // If any of the three values is empty, the map setting is not started at all.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(uid)) {
            return;
        }
        startMapSetting(uid, token, phone);
    }

    public static void startMapSetting(@NonNull String uid, @NonNull String token,
                                 @NonNull String phone) {
        MapSettingManager setting = 
                MapSettingManager.getInstance(ContextProviderService.getInstance().getContext());
        setting.init(uid, MapPushConstants.APP_SOURCE, token, phone,
                101, AppInfoService.getInstance().getAppVersion());
        setting.start();
    }

    public static void registerOneKeyReport(Activity activity) {
        // Overwrites any earlier key, so only the most recently registered activity can later
        // clear the listener.
        oneKeyReportKey = activity.getClass().getName() + activity.hashCode();
        activity.getApplicationContext();
        OneKeyReportListener oneKeyListener = new OneKeyReportListener(activity);
        ApiLogger.getInstance().debug(LOG_PREFIX + "setOneKeyReportListener: " + oneKeyListener);
        OneKeyReportManager.setOneKeyReportListener(oneKeyListener);
        addActivityLifecycle(activity);
    }

    public static void unregisterOneKeyReport(Activity activity) {
        // Only the activity that registered last can clear the listener. If A registers and then B
        // registers, A's destroy sees a different key and leaves B's listener in place.
        if ((activity.getClass().getName() + activity.hashCode()).equals(oneKeyReportKey)) {
            ApiLogger.getInstance().info(LOG_PREFIX + "removeOneKeyReportListener.");
            OneKeyReportManager.setOneKeyReportListener(null);
            oneKeyReportKey = null;
        }
    }

    public static void reportHistory(String page) {
        Context context = ContextProviderService.getInstance().getContext();
        ReportHistoryLauncher.
                launch(new ReportHistoryParameter(context, page));
    }

    private static void addActivityLifecycle(Activity activity) {
        // A plain Activity gets no observer, so its listener stays until unregisterOneKeyReport is
        // called for it directly.
        if (activity != null && activity instanceof FragmentActivity) {
            final FragmentActivity hostFragmentActivity = (FragmentActivity) activity;
            hostFragmentActivity.getLifecycle().addObserver(new MapHelper$3(activity, hostFragmentActivity));
        }
    }

    public static void markArrivalStart() {
        // The start broadcast goes out once. Later calls are skipped until resetArrivalFlags sets
        // the flag back to false.
        if (!ServingPreference.getInstance().isArrivalStartBroadcast()) {
            BroadcastUtil.sendBroadcast(ACTION_ARRIVAL_START_POSITION_BEFORE_200);
            ServingPreference.getInstance().setArrivalStartBroadcast(true);
        }
    }

    public static void markArrivalDestination() {
        // The destination broadcast is guarded by the TTS flag, not a separate arrival flag.
        if (!ServingPreference.getInstance().isBroadcastTts()) {
            BroadcastUtil.sendBroadcast(ACTION_ARRIVAL_DESTINATION_BEFORE_200);
            ServingPreference.getInstance().setBroadcastTts(true);
        }
    }

    /**
     * Clearing both flags lets each arrival broadcast fire once more.
     */
    public static void resetArrivalFlags() {
        ServingPreference.getInstance().setArrivalStartBroadcast(false);
        ServingPreference.getInstance().setBroadcastTts(false);
    }

    public static void showBubble(String msg, String url) {
        if (!TextUtil.isEmpty(msg)) {
            // A null or empty message sends nothing. The url is attached as given, even when null.
            BroadcastUtil.sendBroadcast(ACTION_SHOW_MAP_BUBBLE, intent -> buildBubbleIntent(msg, url, intent));
        }
    }

    private static Intent buildBubbleIntent(String msg, String url, Intent intent) {
        intent.putExtra(BUBBLE_MSG_KEY, msg);
        intent.putExtra(BUBBLE_URL_KEY, url);
        return intent;
    }

    /**
     * Receivers of ACTION_SHOW_MAP_BUBBLE use these getters to read back the extras written by
     * buildBubbleIntent.
     */
    public static String getBubbleMsg(Intent intent) {
        return intent.getStringExtra(MapHelper.BUBBLE_MSG_KEY);
    }

    public static String getBubbleUrl(Intent intent) {
        return intent.getStringExtra(MapHelper.BUBBLE_URL_KEY);
    }

    public static void init(Context context) {
        PermissionManager.getInstance().setDescriptionProvider(new PermissionTextProvider(context));
    }
}

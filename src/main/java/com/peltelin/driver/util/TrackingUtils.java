/*
 * Builds parameter maps for the app's analytics events and sends them through OmegaTracker; each
 * public method stands for one event. Page names come from mapping activity and fragment classes
 * to the string constants below. The generic trackEvent overloads fill missing arguments with null
 * and run a TrackEventTask through Schedulers, and trackMsgItemClickAsync does the same with
 * MsgItemClickTask. All other methods call OmegaTracker directly. Order events read the serving
 * order through getCurrentOrder and send an empty order_id when there is none.
 */
package com.peltelin.driver.util;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.personcenter.PersonCenterFragment;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.view.list.MsgListFragment;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.OrderServingManager;
import com.peltelin.driver.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public final class TrackingUtils {
    /**
     * Only trackPageSwitch builds its event name from this; the other methods spell out the hh_
     * prefix in their literals.
     */
    public static final String EVENT_PREFIX = "hh_";
    public static final String HOME_PAGE = "home";
    public static final String HOME_SIDE_PAGE = "home_side_page";
    public static final String MSG_LIST_PAGE = "msg_list";
    public static final String SETTINGS_PAGE = "settings";
    public static final String SPLASH_PAGE = "splash";
    public static final String STATE_DETECT_PAGE = "state_detect";
    public static final String UNKNOWN_PAGE = "unknown";

    private TrackingUtils() {
    }

    /**
     * The first matching instanceof wins, and a subclass matches its parent, so a subclass of
     * MainActivity also reports home. Null and any unlisted activity give UNKNOWN_PAGE.
     */
    public static final String getPageName(Activity activity) {
        if (activity instanceof MainActivity) {
            return HOME_PAGE;
        }
        if (activity instanceof MsgBoxActivity) {
            return MSG_LIST_PAGE;
        }
        if (activity instanceof SettingsActivity) {
            return SETTINGS_PAGE;
        }
        if (activity instanceof SplashActivity) {
            return SPLASH_PAGE;
        }
        if (activity instanceof StateDetectActivity) {
            return STATE_DETECT_PAGE;
        }
        return UNKNOWN_PAGE;
    }

    /**
     * MsgListFragment and MsgBoxActivity both report msg_list, so the page key alone does not tell
     * those two apart.
     */
    public static String getPageName(Fragment fragment) {
        if (fragment instanceof PersonCenterFragment) {
            return HOME_SIDE_PAGE;
        }
        if (fragment instanceof MsgListFragment) {
            return MSG_LIST_PAGE;
        }
        return UNKNOWN_PAGE;
    }

    /**
     * The shorter overloads pass null for each omitted argument and end in the four-argument form.
     */
    public static void trackEvent(int event) {
        trackEvent(event, null, null, null);
    }

    public static void trackEvent(int sort, String page) {
        trackEvent(sort, page, null, null);
    }

    public static void trackEvent(int sort, String page, @Nullable String from) {
        trackEvent(sort, page, from, null);
    }

    /**
     * The event is reported later by TrackEventTask on Schedulers, not within this call.
     */
    public static void trackEvent(int sort, String page, @Nullable String from, @Nullable String page2) {
        TrackEventTask trackEventTask = new TrackEventTask(sort, page, from, page2);
        Schedulers.execute(trackEventTask);
    }

    public static void trackPageSwitch(@Nullable String page) {
        trackPageSwitch(page, (Map) null);
    }

    /**
     * Reports hh_dri_pg_sw (EVENT_PREFIX plus dri_pg_sw) with page as its only key.
     */
    public static void trackPageSwitch(String page, @Nullable Map<String, Object> map) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        OmegaTracker.getInstance().trackEvent(EVENT_PREFIX + "dri_pg_sw", hashMap);
    }

    public static void trackHomePersonalClick() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", HOME_PAGE);
        OmegaTracker.getInstance().trackEvent("hh_home_personal_ck", hashMap);
    }

    public static void trackRewardAllClick() {
        // No parameters: the event is sent with an empty map.
        HashMap<String, Object> hashMap = new HashMap<>();
        OmegaTracker.getInstance().trackEvent("hh_home_rewardall_ck", hashMap);
    }

    public static void trackRewardItemClick(String activity_id) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity_id", activity_id);
        OmegaTracker.getInstance().trackEvent("hh_home_rewarditem_ck", hashMap);
    }

    /**
     * Shown counterpart of the item click, with the same two keys, sent directly.
     */
    public static void trackMsgItemSwitch(String page, String statisticsContent) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("statistics_content", statisticsContent);
        OmegaTracker.getInstance().trackEvent("hh_msg_item_sw", hashMap);
    }

    public static void trackMsgItemClick() {
        // Same event name as MsgItemClickTask, but sent at once and without page or
        // statistics_content.
        HashMap<String, Object> hashMap = new HashMap<>();
        OmegaTracker.getInstance().trackEvent("hh_msg_item_ck", hashMap);
    }

    public  static void trackMsgItemClickAsync(String page, String statisticsContent) {
        MsgItemClickTask msgItemClickTask = new MsgItemClickTask(page, statisticsContent);
        Schedulers.execute(msgItemClickTask);
    }

    public static void trackHomeMsgClick() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", HOME_PAGE);
        OmegaTracker.getInstance().trackEvent("hh_home_msg_ck", hashMap);
    }

    public static void trackSidebarItemClick(String item_id) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("item_id", item_id);
        OmegaTracker.getInstance().trackEvent("hh_sidebar_item_ck", hashMap);
    }

    /**
     * page is put before map is merged, so a page key in map wins. For example, page home with map
     * {page: banner, id: 7} sends page banner and id 7. A null map sends page alone.
     */
    public static void trackMktResourceShow(String page, Map<String, Object> map) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        if (map != null) {
            hashMap.putAll(map);
        }
        OmegaTracker.getInstance().trackEvent("hh_mkt_resource_sw", hashMap);
    }

    /**
     * Same merge order as trackMktResourceShow: entries of map overwrite page.
     */
    public static void trackMktResourceClick(String page, Map<String, Object> map) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        if (map != null) {
            hashMap.putAll(map);
        }
        OmegaTracker.getInstance().trackEvent("hh_mkt_resource_ck", hashMap);
    }

    /**
     * Same merge order as trackMktResourceShow: entries of map overwrite page.
     */
    public static void trackMktResourceClose(String page, Map<String, Object> map) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        if (map != null) {
            hashMap.putAll(map);
        }
        OmegaTracker.getInstance().trackEvent("hh_mkt_resource_close", hashMap);
    }

    /** A tap on a popup page, told as a resource click of that banner. */
    public static void trackBannerItemClick(String page, String bannerId) {
        // Reported as hh_mkt_resource_ck carrying page and resource_id.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("resource_id", bannerId);
        trackMktResourceClick(page, hashMap);
    }

    /** A popup that could not show: status 1 its picture failed, 2 its request failed. */
    public static void trackSwanPopup(String event, int status, @Nullable String bannerId) {
        Map<String, Object> hashMap = new HashMap<>();
        // The event name comes from the caller, and status is boxed as an Integer. When bannerId
        // is null, resource_id is left out rather than sent as null.
        hashMap.put("status", status);
        if (bannerId != null) {
            hashMap.put("resource_id", bannerId);
        }
        OmegaTracker.getInstance().trackEvent(event, hashMap);
    }

    public static void trackMktResourceFail(String resource_name, int failure_reason, Map<String, Object> map) {
        Map<String, Object> hashMap = new HashMap<>();
        // Map entries are merged last, so they can replace resource_name or failure_reason.
        hashMap.put("resource_name", resource_name);
        hashMap.put("failure_reason", failure_reason);
        if (map != null) {
            hashMap.putAll(map);
        }
        OmegaTracker.getInstance().trackEvent("hh_mkt_resource_fail_sw", hashMap);
    }

    public static void trackHomeOrderFilterClick() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", HOME_PAGE);
        OmegaTracker.getInstance().trackEvent("hh_home_orderFilter_ck", hashMap);
    }

    public static void trackPickupMoreClick() {
        Map<String, Object> hashMap = new HashMap<>();
        // getCurrentOrder runs twice here, once for the test and once for the id; a missing order
        // sends an empty order_id.
        hashMap.put("order_id", getCurrentOrder() != null ? getCurrentOrder().mOrderId : "");
        OmegaTracker.getInstance().trackEvent("hh_pickup_more_bt_ck", hashMap);
    }

    public static void trackOrderCancelClick() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("order_id", getCurrentOrder() != null ? getCurrentOrder().mOrderId : "");
        OmegaTracker.getInstance().trackEvent("hh_order_info_cancel_ck", hashMap);
    }

    public static void trackOrderImClick() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("order_id", getCurrentOrder() != null ? getCurrentOrder().mOrderId : "");
        OmegaTracker.getInstance().trackEvent("hh_order_info_im_ck", hashMap);
    }

    public static void trackOrderPopupShow(String title) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("order_id", getCurrentOrder() != null ? getCurrentOrder().mOrderId : "");
        hashMap.put("title", title);
        OmegaTracker.getInstance().trackEvent("hh_order_info_popup_sw", hashMap);
    }

    public static void trackOrderPopupConfirmClick(String title) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("order_id", getCurrentOrder() != null ? getCurrentOrder().mOrderId : "");
        hashMap.put("title", title);
        OmegaTracker.getInstance().trackEvent("hh_order_info_popup_confirm_ck", hashMap);
    }

    public static void trackOrderPopupCancelClick(String title) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("order_id", getCurrentOrder() != null ? getCurrentOrder().mOrderId : "");
        hashMap.put("title", title);
        OmegaTracker.getInstance().trackEvent("hh_order_info_popup_cancel_ck", hashMap);
    }

    /**
     * Starts from an empty NOrderInfo, which is returned only when the lookup throws. If the
     * lookup returns null, null is returned, which is why callers test for null.
     */
    private static NOrderInfo getCurrentOrder() {
        NOrderInfo order = new NOrderInfo();
        try {
            order = OrderServingManager.getCurrentServingOrder();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return order;
    }

    public static void trackHomeIconSwitch(String icon_txt) {
        Map<String, Object> hashMap = new HashMap<>();
        // icon_txt is sent as given, null included, since HashMap accepts a null value.
        hashMap.put("icon_txt", icon_txt);
        OmegaTracker.getInstance().trackEvent("hh_home_icon_sw", hashMap);
    }

    public static void trackHomeIconClick(String icon_txt) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("icon_txt", icon_txt);
        OmegaTracker.getInstance().trackEvent("hh_home_icon_ck", hashMap);
    }
}

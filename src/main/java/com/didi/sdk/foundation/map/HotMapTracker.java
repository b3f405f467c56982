/*
 * Reports heat-map page analytics events through the shared OmegaTracker instance, with one static
 * method per user action or popup display. Methods that take an argument copy its fields into a
 * fresh HashMap of string parameters before the event is sent, and put a fixed placeholder in
 * place of any empty value. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.foundation.map.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class HotMapTracker {

    public static final String PAGE_NAME = "hotmap";

    /**
     * 界面展示
     */
    public static void trackPageShow() {
        OmegaTracker.getInstance().trackEvent("kf_hotmap_pg_sw");
    }

    /**
     * 气泡点击埋点
     */
    public static void trackGuideClick(XHotMapInfoResponse.XHotMapInfo.DispCenter dispCenter) {
        // A null dispCenter sends no click event at all, rather than an event with placeholder
        // parameters.
        if (dispCenter != null) {
            Map<String, Object> params = new HashMap<>();
            // An empty text field falls back to the string "0". For example, an empty recType
            // reports is_red as "0", while a non-empty value such as "1" passes through unchanged;
            // route and time follow the same rule.
            params.put("is_red", TextUtil.isEmpty((CharSequence) dispCenter.recType) ? "0" : dispCenter.recType);
            params.put("route", TextUtil.isEmpty((CharSequence) dispCenter.distDesc) ? "0" : dispCenter.distDesc);
            params.put("time", TextUtil.isEmpty((CharSequence) dispCenter.etaDesc) ? "0" : dispCenter.etaDesc);
            OmegaTracker.getInstance().trackEvent("kf_hotmap_guide_ck", params);
        }
    }

    /**
     * 返回按钮点击事件
     */
    public static void trackBackClick() {
        OmegaTracker.getInstance().trackEvent("kf_hotmap_back_ck");
    }

    /**
     * 路况开关按钮点击事件
     */
    public static void trackRoadStatusClick() {
        OmegaTracker.getInstance().trackEvent("kf_hotmap_road_status_ck");
    }

    /**
     * 刷新按钮点击事件
     */
    public static void trackRefreshClick() {
        OmegaTracker.getInstance().trackEvent("kf_hotmap_refresh_ck");
    }

    /**
     * 确认弹窗展示
     */
    public static void trackConfirmPopupShow(String popupTxt) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the guide click, empty popup text is sent as an empty string rather than "0". The
        // three popup button events below apply the same rule to the same popup_txt key.
        params.put("popup_txt", TextUtil.isEmpty((CharSequence) popupTxt) ? "" : popupTxt);
        OmegaTracker.getInstance().trackEvent("kf_hotmap_confirm_popup_sw", params);
    }

    /**
     * 可用点主动推荐弹窗"仅进入热力图"按钮事件
     */
    public static void trackConfirmOnlyGuideClick(String popupTxt) {
        Map<String, Object> params = new HashMap<>();
        params.put("popup_txt", TextUtil.isEmpty((CharSequence) popupTxt) ? "" : popupTxt);
        OmegaTracker.getInstance().trackEvent("kf_hotmap_confirm_onlyguide_ck", params);
    }

    /**
     * 可用点主动推荐弹窗"去点位"按钮事件
     */
    public static void trackGoAndGuideClick(String popupTxt) {
        Map<String, Object> params = new HashMap<>();
        params.put("popup_txt", TextUtil.isEmpty((CharSequence) popupTxt) ? "" : popupTxt);
        OmegaTracker.getInstance().trackEvent("kf_hotmap_confirm_goandguide_ck", params);
    }

    /**
     * 可用点主动推荐弹窗关闭按钮事件
     */
    public static void trackConfirmPopupCloseClick(String popupTxt) {
        Map<String, Object> params = new HashMap<>();
        params.put("popup_txt", TextUtil.isEmpty((CharSequence) popupTxt) ? "" : popupTxt);
        OmegaTracker.getInstance().trackEvent("kf_hotmap_confirm_popup_close_ck", params);
    }
}

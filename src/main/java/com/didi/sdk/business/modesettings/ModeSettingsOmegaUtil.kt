/*
 * Sends analytics events for the mode settings page through the shared OmegaTracker instance. Most
 * methods send a fixed event name with no parameters. The save, switch and close methods first
 * build a mutable map, put PAGE_TYPE_MODE_SETTINGS under "page", and then add their own fields.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.OmegaTracker
import com.google.gson.Gson

class ModeSettingsOmegaUtil {
    companion object {
        const val PAGE_TYPE_MODE_SETTINGS = "mode_settings"

        @JvmStatic
        fun kf_direct_route_near_card_ck(){
            OmegaTracker.instance.trackEvent("kf_direct_route_near_card_ck")
        }

        @JvmStatic
        fun kf_direct_route_near_card_sw() {
            OmegaTracker.instance.trackEvent("kf_direct_route_near_card_sw")
        }

        @JvmStatic
        fun kf_direct_route_card_noremind_ck() {
            OmegaTracker.instance.trackEvent("kf_direct_route_card_noremind_ck")
        }

        @JvmStatic
        fun trackPageShown(pageType: String) {
            OmegaTracker.instance.trackPageShown(pageType)
        }

        @JvmStatic
        fun kf_orderFilter_save_ck(listenModeResponseRequest: Any?) {
            val map = mutableMapOf<String, Any?>()
            map["page"] = PAGE_TYPE_MODE_SETTINGS
            // Gson turns the whole request into one JSON string under "submit_setting"; a null
            // request becomes the string "null".
            map["submit_setting"] = Gson().toJson(listenModeResponseRequest)
            OmegaTracker.instance.trackEvent("kf_orderFilter_save_ck", map)
        }

        @JvmStatic
        fun kf_orderfilter_date_input_ck() {
            OmegaTracker.instance.trackEvent("kf_orderfilter_date_input_ck")
        }

        @JvmStatic
        fun kf_orderfilter_date_input_invalid_sw() {
            OmegaTracker.instance.trackEvent("kf_orderfilter_date_input_invalid_sw")
        }

        @JvmStatic
        fun kf_orderFilter_switch_ck(switch_id: String, switch_type: String) {
            val map = mutableMapOf<String, Any?>()
            map["page"] = PAGE_TYPE_MODE_SETTINGS
            // switch_id and switch_type are stored exactly as the caller gives them, with no
            // checking.
            map["switch_id"] = switch_id
            map["switch_type"] = switch_type
            OmegaTracker.instance.trackEvent("kf_orderFilter_switch_ck", map)
        }

        @JvmStatic
        fun kf_orderFilter_orderFilter_close_ck(){
            val map = mutableMapOf<String, Any?>()
            map["page"] = PAGE_TYPE_MODE_SETTINGS
            // The map is passed as a named argument and carries only the "page" entry.
            OmegaTracker.instance.trackEvent("kf_orderFilter_orderFilter_close_ck", map = map)
        }
    }
}

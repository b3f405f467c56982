/*
 * Defines string event keys in three nested groups (navigation, exception and control,
 * recommendation pages) and a whitelist check over them. isValidEvent accepts every navigation and
 * recommendation key plus shutdown, and rejects ignore, both exception keys and any unlisted
 * string. Every key used as a case must stay a distinct compile-time constant, because two
 * constants with the same string value would stop the switch from compiling.
 */
package com.didi.map.sdk.assistant.event;

public class EventFilter {


    /**
     * Matching is exact and case-sensitive, because a string switch compares with equals. For
     * example, "navi_voice_on" returns true and "NAVI_VOICE_ON" returns false. A null event throws
     * NullPointerException before any case is checked.
     */
    public static boolean isValidEvent(String event) {
        switch (event) {
            case NaviEvents.BROADCAST_NEXT:
            case NaviEvents.ETA_FUNC_START:
            case NaviEvents.POSITION_CORRECT:
            case NaviEvents.POI_FUNC_START:
            case NaviEvents.MODE_SWITCH:
            case NaviEvents.ROUTE_SWITCH:
            case NaviEvents.TRAFFIC_OFF:
            case NaviEvents.TRAFFIC_ON:
            case NaviEvents.VIEW_PART:
            case NaviEvents.VIEW_SWITCH:
            case NaviEvents.VOICE_MAX:
            case NaviEvents.VOICE_OFF:
            case NaviEvents.VIEW_FULL:
            case NaviEvents.FUNC_START:
            case NaviEvents.FUNC_STOP:
            case NaviEvents.EDA_FUNC_START:
            case NaviEvents.VOICE_ON:
            case RecommendFunctions.SUG_FUNC_START:
            case RecommendFunctions.SUG_EXA_FUNC_START:
            case RecommendFunctions.REC_FUNC_START:
            case ExceptionEvents.SHUTDOWN:
                return true;
            // ignore is rejected explicitly, giving the same false as the fallback below.
            case ExceptionEvents.IGNORE:
                return false;


        }
        // Reached for any key without a case, such as exception or exception_net_unavailable.
        return false;
    }


    /**
     * Navigation-screen keys; each one here has a case in isValidEvent.
     */
    public static class NaviEvents {
        /**
         * 导航中， 点击继续播报
         */
        public static final String BROADCAST_NEXT = "navi_broadcast_next";

        /**
         * 导航中， 点击切换路线
         */
        public static final String ROUTE_SWITCH = "navi_route_switch";

        /**
         * 导航中，点击 图式切换
         */
        public static final String MODE_SWITCH = "navi_mode_switch";

        /**
         * 导航中，点击 路况
         */
        public static final String TRAFFIC_ON = "navi_traffic_on";
        public static final String TRAFFIC_OFF = "navi_traffic_off";

        /**
         * 导航中，点击语音播报
         */
        public static final String VOICE_ON = "navi_voice_on";
        public static final String VOICE_OFF = "navi_voice_off";
        public static final String VOICE_MAX = "navi_voice_max";

        public static final String POI_FUNC_START = "navi_poi_func_start";

        /**
         * 导航中，点击 全览
         */
        public static final String VIEW_FULL = "navi_view_full";

        /**
         * 导航中，点击 竖向全览
         */
        public static final String VIEW_PART = "navi_view_part";


        /**
         * 导航中，点击 车览切换
         */
        public static final String VIEW_SWITCH = "navi_view_switch";


        public static final String FUNC_START = "navi_func_start";
        public static final String FUNC_STOP = "navi_func_stop";


        /**
         * These two lack the navi_ prefix but are still navigation keys and still whitelisted.
         */
        public static final String ETA_FUNC_START = "eta_func_start";
        public static final String EDA_FUNC_START = "eda_func_start";

        //定位点矫正
        public static final String POSITION_CORRECT = "navi_position_correct";


    }


    /**
     * 异常及控制类事件
     */
    public static class ExceptionEvents {


        /**
         * The only key in this group that isValidEvent accepts.
         */
        public static final String SHUTDOWN = "shutdown";

        public static final String IGNORE = "ignore";

        /**
         * Neither exception key has a case in isValidEvent, so both are rejected.
         */
        public static final String EXCEPTION = "exception";
        public static final String EXCEPTION_NET_UNAVAILABLE = "exception_net_unavailable";


    }

    /**
     * Recommendation and destination-selection keys; all three are accepted by isValidEvent.
     */
    public static class RecommendFunctions {
        /**
         * 推荐列表页的启动
         */
        public static final String REC_FUNC_START = "rec_func_star";

        /**
         * 选择目的地主界面启动
         */
        public static final String SUG_FUNC_START = "sug_func_start";

        public static final String SUG_EXA_FUNC_START = "sug_exa_func_start";


    }


}

/*
 * Shared constants for the driver app: Intent action and extra names, ConfigCenter keys, default
 * hosts and ports, and assorted numeric values. ApiUrls pairs each ConfigCenter key here with a
 * default host, reading the key first and falling back to the host. Fields initialized by calling
 * UrlResolver are evaluated once, when the interface is first initialized, and are not
 * compile-time constants.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.UrlResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.sdk.location.MvpLocation;

/**
 * Every field in an interface is implicitly public, static and final, so these are read-only
 * shared values.
 */
public interface AppConstants {
    String actionGetPayment = "ACTION_GET_PAYMENT";
    String actionRunningOrderResult = "action_running_order_result";
    /**
     * Resolved through UrlResolver at interface initialization, so a later resolver change does
     * not alter the stored string.
     */
    String apiBaseHost = UrlResolver.getInstance().resolve("api.rideservice.example/biz-api/v1/");
    /**
     * ConfigCenter key read by ApiUrls.getApiUrl, with driverApiHost as its default.
     */
    String apiUrl = "api_url";
    String apiV2OtherHost = UrlResolver.getInstance().resolve("api.rideservice.example/biz-api/v2/other/");
    String apiV2OtherUrlKey = "api_v2_other_url";
    String apiV2UrlKey = "api_v2_url";
    String asHttpsUrl = "https://as.rideservice.example/";
    int baseValue = 100;
    String coordWgs84 = "wgs84";
    MvpLocation.CoordinateType coordinateType = MvpLocation.CoordinateType.GCJ_02;
    int codeEighth = 260;
    int codeFifth = 280;
    int codeFirst = 258;
    int codeFourth = 312;
    int codeOne = 1;
    int codeSecond = 313;
    int codeSeventh = 450;
    int codeSixth = 276;
    int codeThird = 283;
    String defaultIp = "203.0.113.10";
    /**
     * getDefaultIp in ApiUrls returns its own literal rather than this field.
     */
    int defaultPushPort = 25443;
    String dpushHost = "dpush.rideservice.example";
    String driverApiHost = UrlResolver.getInstance().resolve("api.rideservice.example/biz-api/v1/driver/");
    String emptyString = "";
    boolean flagOff = false;
    String hermesApiHost = UrlResolver.getInstance().resolve("api.rideservice.example/biz-api/v1/hermes/");
    DIDILocationUpdateOption.IntervalMode intervalMode = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY;
    int invalidValue = -1;
    String msgActionAnnounce = "msg_action_announce";
    String msgExtraProtobufBytes = "msg_extra_protobuf_bytes";
    String msgPay = "msg_pay";
    String omgupHost = "omgup.rideservice.example";
    String paramCollectInfo = "param_collect_info";
    String paramRunningOrderResult = "param_running_order_result";
    String paramsEndChargeResponse = "params_end_charge_response";
    String paramsFromLat = "params_from_lat";
    String paramsFromLng = "params_from_lng";
    String paramsGoBack = "params_go_back";
    String paramsGopickNewOrder = "params_gopick_new_order";
    String paramsMsg = "params_msg";
    String paramsNewOrder = "params_new_order";
    String paramsOid = "params_oid";
    String paramsOids = "params_oids";
    String paramsOrderType = "params_order_type";
    String paramsPayStatus = "params_pay_status";
    String paramsPayTypeTxt = "params_pay_type_txt";
    String paramsPoi = "params_poi";
    String paramsScene = "params_scene";
    String paramsTts = "params_tts";
    String extraPhone = "extra_phone";
    String feeDetailUrl = "fee_detail_url";
    String passportHost = UrlResolver.getInstance().resolve("epassport.rideservice.example");
    String passportQaUrl = "http://passport.qatest.taxiplatform.example:80/passport/login/";
    String passportUrlKey = "passport_url";
    String prePassportUrl = "https://prepassport.taxiportal.example/passport/login/";
    String pullType = "pull_type";
    /**
     * push_ip and push_port are the ConfigCenter keys consulted by ApiUrls.getPushIp and
     * getPushPort.
     */
    String pushIp = "push_ip";
    String pushPort = "push_port";
    String pushToken = "push_token";
    String servStandardUrl = "serv_standard_url";
    String showDialogCard = "show_dialog_card";
    String soso = "soso";
    /**
     * ApiUrls.getHttpsUrl appends this file name to ForegroundChecker.getDirPath() to locate the
     * dev override file.
     */
    String udacheDevFile = "udache_dev.txt";
    int typeThree = 3;
    int valueOne = 1;
    int valueTen = 10;
    int valueZero = 0;
}

/*
 * String constants shared by the feedback code: a file provider authority suffix, the screenshots
 * folder name, the UTF-8 charset name, the tag Logger writes under, and the keys used for request
 * fields and reported device, app and log data. OID and OID_2 have the same value, so any map
 * keyed by both holds one entry.
 */
package com.didichuxing.afanty.common.util;

public class FeedbackConstants {

    /**
     * Starts with a dot, so it is a suffix that forms a full authority only after a prefix is
     * placed before it.
     */
    public static final String FILE_PROVIDER_AUTHORITY = ".mas.feedback.fileProvider";
    public static final String SCREENSHOTS_DIR = "screenshots";

    /**
     * The constants below are field names used as keys, not values.
     */
    public static final String MSG_ID = "msgid";
    public static final String SEQ = "seq";
    public static final String RID = "rid";
    public static final String IS_DEBUG = "isDebug";
    /**
     * Logger uses this as the tag for every log line it writes.
     */
    public static final String OMEGASDK = "omegasdk";
    public static final String UTF_8 = "UTF-8";

    public static final String SI = "si";
    public static final String CCC = "ccc";
    public static final String PCC = "pcc";
    public static final String NAV = "nav";
    public static final String CUSTOM_INFO = "custom_info";
    public static final String BUSINESS_ID = "businessId";

    public static final String UID = "uid";
    public static final String PT = "pt";
    public static final String AV = "av";
    public static final String OID = "oid";
    public static final String OV = "ov";
    public static final String MI = "mi";
    public static final String B = "b";
    public static final String IMSI = "imsi";
    public static final String SMI = "smi";

    public static final String AN = "an";
    public static final String OT = "ot";
    public static final String AVN = "avn";
    public static final String OVN = "ovn";
    public static final String M = "m";
    public static final String NT = "nt";
    public static final String F_SEQ = "f_seq";
    public static final String CARRIER = "carrier";
    public static final String SS = "ss";
    public static final String CITY_ID = "cityId";
    public static final String LANG = "lang";

    // 日志
    public static final String LOGCAT = "logcat";

    public static final String HUIDUID = "huiduid";
    /**
     * Same string as OID, so writing under one key overwrites the other.
     */
    public static final String OID_2 = "oid";

}

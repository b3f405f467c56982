/*
 * Builds the common device and app parameters sent with address RPC requests and validates
 * AddressParam before use. Channel, version code, IMEI, MAC and CPU serial are read once when the
 * class initializes and reused by every buildCommonParams call, while model, network type, Android
 * ID, version name and language are read on each call. Each validator throws AddressException at
 * the first failed check in its fixed order, so the message names only that check.
 */
package com.sdk.address.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.didi.sdk.map.locale.MapLocaleManager;
import com.didi.sdk.util.SystemUtil;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.HashMap;

public class AddressUtil {

    private static String channelId;
    private static int versionCode;
    private static String imei;
    private static String macSerialNo;
    private static String cpuSerialNo;

    static {
        // Runs once at class initialization; values that change later on the device are not
        // re-read for the life of the loaded class.
        channelId = SystemUtil.getChannelId();
        versionCode = SystemUtil.getVersionCode();
        imei = SystemUtil.getIMEI();
        macSerialNo = SystemUtil.getMacSerialno();
        cpuSerialNo = SystemUtil.getCPUSerialno();
    }

    /**
     * A null map is replaced by a new one; otherwise the caller's map is filled in place and
     * returned, with these keys overwriting any same-named entries already in it.
     */
    public static HashMap<String, Object> buildCommonParams(Context context,
                                                            HashMap<String, Object> rpcParams) {
        if (rpcParams == null) {
            rpcParams = new HashMap<String, Object>();
        }

        // context is used only as a gate here: with a null context the appversion key is left out.
        if (context != null) {
            rpcParams.put("appversion", SystemUtil.getVersionName());
        }
        rpcParams.put("channel", channelId);
        rpcParams.put("vcode", versionCode);
        rpcParams.put("model", SystemUtil.getModel());
        rpcParams.put("imei", imei);
        rpcParams.put("mac", macSerialNo);
        // The CPU serial must be non-null here, as filterPrintable dereferences it; control and
        // non-ASCII characters are dropped before sending.
        rpcParams.put("cpu", filterPrintable(cpuSerialNo));
        rpcParams.put("android_id", SystemUtil.getAndroidID());
        rpcParams.put("networkType", SystemUtil.getNetworkType());
        rpcParams.put("os", Build.VERSION.RELEASE);
        rpcParams.put("datatype", 1);
        rpcParams.put("time", System.currentTimeMillis());
        rpcParams.put("lang", MapLocaleManager.getInstance()
                .getLanguage());
        return rpcParams;
    }

    // Keeps only printable ASCII characters
    private static String filterPrintable(String str) {
        // Copies characters with codes 32 to 126 into a same-size buffer and builds the string
        // from the first i of them; for example "A\tBé" gives "AB", since tab is 9 and é is above
        // 126.
        char[] strBuff = str.toCharArray();
        char[] newStrBuff = new char[strBuff.length];
        int i = 0;
        for (int j = 0; j < strBuff.length; j++) {
            if (strBuff[j] > 31 && strBuff[j] < 127) {
                newStrBuff[i++] = strBuff[j];
            }
        }
        return new String(newStrBuff, 0, i);
    }

    public static void validateNone(AddressParam param) {

    }

    public static void validateParam(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    public static void validateBaseParam(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    public static void validateMapParam(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }

        if (TextUtils.isEmpty(param.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }

        if (TextUtils.isEmpty(param.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }

        if (param.targetAddress == null) {
            throw new AddressException("AddressParam.targetAddress is null");
        }
    }

    public static void validateTokenParam(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        // getUserInfoCallback must be non-null, as it is dereferenced directly; TextUtils.isEmpty
        // treats both a null and an empty token as missing.
        if (TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(param.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
    }

    public static void validateAddressParam(AddressParam param, RpcPoi poi) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(param.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        // Only addressType 3 or 4 passes; any other value, such as 1, throws before the poi is
        // examined.
        if (param.addressType != 3
                && param.addressType != 4) {
            throw new AddressException("AddressParam.addressType illegal"
                    + "(AddressParam.ADDRESS_TYPE_HOME or AddressParam.ADDRESS_TYPE_COMPANY)");
        }

        if (poi == null) {
            throw new AddressException("Address is null");
        }
    }

    /**
     * 校验地址名称
     */
    public static void validateAddressNameParam(AddressParam param, String addressName)
            throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        // Empty and null names are both rejected; a name of only spaces passes because isEmpty
        // does not trim.
        if (TextUtils.isEmpty(addressName)) {
            throw new AddressException("addressName is null");
        }
    }

}

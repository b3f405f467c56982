/*
 * Lists request kinds with fixed integer codes from 1 to 5. fromValue turns a code back into its
 * constant by scanning values(), and getDefault supplies POST for any code that matches none.
 */
package com.peltelin.driver.tnet;

public enum RequestType {

    /**
     * get 类型
     */
    REQUEST_TYPE_GET(1),

    /**
     * get data类型
     */
    REQUEST_TYPE_GET_DATA(2),

    /**
     * Simple Get data类型
     */
    REQUEST_TYPE_SIMPLE_GET_DATA(3),

    /**
     * Post 类型
     */
    REQUEST_TYPE_POST(4),

    /**
     * POST file 类型
     */
    REQUEST_TYPE_POST_FILE(5);

    /**
     * Codes must stay distinct, because fromValue returns the first constant whose code matches.
     */
    private int mIntValue;

    RequestType(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /**
     * For example, fromValue(2) returns REQUEST_TYPE_GET_DATA, while fromValue(0) or fromValue(9)
     * falls through to REQUEST_TYPE_POST.
     */
    public static RequestType fromValue(int value) {
        for (RequestType type : RequestType.values()) {
            if (value == type.getIntValue()) {
                return type;
            }
        }
        return getDefault();
    }

    public static RequestType getDefault() {
        return REQUEST_TYPE_POST;
    }

}

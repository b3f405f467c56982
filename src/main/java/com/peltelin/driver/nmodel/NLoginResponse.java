/*
 * Login response: the base response's fields plus one Data payload that describes the signed-in
 * driver.
 */
package com.peltelin.driver.nmodel;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * Answer of the driver login (dLogin): the signed-in driver.
 */
public class NLoginResponse extends BaseNetResponse {

    public Data data;

    public static class Data {
        public String uid;
        public String phone;
        /** The session token; empty when the passport token stays the session token. */
        public String token;
        public long driver_id;
        /**
         * Starts at -1 rather than 0, so it can be told apart from the other numeric fields, which
         * start at 0.
         */
        public int city_id = -1;
        public int business_id;
    }
}

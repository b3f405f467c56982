/*
 * Response of the ID-card check: the base response's fields plus one Data payload.
 */
package com.peltelin.driver.nmodel;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * Answer of the ID card status check (dCheckIdCardStatus): whether the driver must enter the ID
 * card number before the login goes on.
 */
public class NCheckIdStatusResponse extends BaseNetResponse {

    /**
     * Has no initializer, so it stays null until something assigns it; check it before reading
     * need_id_card.
     */
    public Data data;

    public static class Data {
        /** 1: the ID card number is needed. */
        public int need_id_card;
    }
}

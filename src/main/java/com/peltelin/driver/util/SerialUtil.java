/*
 * Clears the follow-on order kept by OrderStore by passing null for both values that saveStriveOid
 * takes.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

/**
 * The follow-on (serial) order waiting behind the served one.
 */
public final class SerialUtil {

    private SerialUtil() {
    }

    /** The follow-on order was received: none waits on the serial card any more. */
    public static void resetSerial() {
        OrderStore.getInstance().saveStriveOid(null, null);
    }
}

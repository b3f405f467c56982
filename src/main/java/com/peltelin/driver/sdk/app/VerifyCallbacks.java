/*
 * Non-instantiable holder for the Callback interface. VerifyManager calls it back with the order
 * id and code it was given, so callers can match each answer to its request.
 */
package com.peltelin.driver.sdk.app;

import com.peltelin.driver.tnet.NBaseResponse;

/**
 * Callbacks of the order verify.
 */
public final class VerifyCallbacks {

    private VerifyCallbacks() {
    }

    /**
     * onAccess: the server took the code (errno 0); onRefuse: it turned the code down or gave
     * no answer. The response holds the server's errno and errmsg.
     */
    public interface Callback {
        void onAccess(String oid, NBaseResponse response, String code);

        void onRefuse(String oid, NBaseResponse response, String code);
    }
}

// Placeholder until the serving part is built: only what the callers in the build use.
package com.didi.sdk.business.api.serving;

/** The order being served. */
public final class ServingService {
    private static final ServingService INSTANCE = new ServingService();

    public static ServingService getInstance() {
        return INSTANCE;
    }

    public Order getOrder() {
        return new Order();
    }

    /** The current order, as far as the dialogs read it. */
    public static final class Order {
        public String getOid() {
            return "";
        }
    }
}

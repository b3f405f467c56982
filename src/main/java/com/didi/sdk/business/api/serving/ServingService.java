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

    /** Whether an order is being served: one with an order id. */
    public boolean isServing() {
        String oid = getOrder().getOid();
        return oid != null && !oid.isEmpty();
    }

    /** The current order, as far as the dialogs read it. */
    public static final class Order {
        public String getOid() {
            return "";
        }
    }
}

// Placeholder until the serving part is built: only what the callers in the build use.
package com.didi.sdk.business.api.serving;

/** The order being served. */
public final class ServingService {
    private static final ServingService INSTANCE = new ServingService();
    private final StatusManager statusManager = new StatusManager();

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

    /** The serving status the pages refresh. */
    public StatusManager getStatusManager() {
        return statusManager;
    }

    /** Keeps the last serving status it was given; null asks for a refresh. */
    public static final class StatusManager {
        private Object status;

        public void update(Object status) {
            this.status = status;
        }
    }

    /** The current order, as far as the dialogs read it. */
    public static final class Order {
        public String getOid() {
            return "";
        }
    }
}

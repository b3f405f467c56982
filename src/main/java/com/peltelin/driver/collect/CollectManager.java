// Placeholder until the collect part is built: only what the callers in the build use.
package com.peltelin.driver.collect;

/**
 * Collects location reports while an order is shown.
 */
public final class CollectManager {

    private static final CollectManager INSTANCE = new CollectManager();

    public static CollectManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}

/*
 * Lazily created singleton, built on the first getInstance through the holder class, that forwards
 * listener add and remove to the static ListenerRegistry and keeps no state of its own.
 */
package com.peltelin.driver.fiveoiwejuas;

/**
 * 订阅中心
 */
public final class PushDispatcher {

    private static final class Holder {
        static final PushDispatcher INSTANCE = new PushDispatcher();
    }

    public static PushDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    private PushDispatcher() {

    }
    public void addListener(final PushListener listener) {
        ListenerRegistry.add(listener);
    }

    public void removeListener(final PushListener listener) {
        ListenerRegistry.remove(listener);
    }
}

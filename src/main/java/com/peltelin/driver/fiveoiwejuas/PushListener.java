/*
 * Callback that ListenerRegistry.dispatch calls with each entry, once per registration.
 */
package com.peltelin.driver.fiveoiwejuas;

public interface PushListener {
    void onMessage(PushEntry entry);
}

package com.peltelin.driver.sdk.push;

/**
 * Told of the push connection's state (kept by PushConnManager).
 */
public interface PushStateListener {
}

// PROVISIONAL: owned by broad (the first commit's src/main/java/com/didi/sdk/business/broadorder/BroadOrderManager.java replaces it once it compiles; delete this file then)
package com.didi.sdk.business.broadorder;

/** The broad-order manager, as the app's start creates it. */
public final class BroadOrderManager {

    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }
}

/*
 * Static helper with no state of its own; it asks OnlineStateManager to change the online state
 * using the record config the manager already holds.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.state;

import com.didi.sdk.business.api.OnlineStateManager;

/**
 * The control panel's go-on-duty state across the ID card check the server may ask for first.
 */
public final class ControlPanelState {

    private ControlPanelState() {
    }

    /** The ID card check passed: the driver goes on duty again, with the record config he had. */
    public static void onIdCardValidated() {
        OnlineStateManager manager = OnlineStateManager.getInstance();
        manager.changeOnlineState(manager.getRecordConfig());
    }
}

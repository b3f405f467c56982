/*
 * Exposes the float window to other modules through FloatWindowApi, registered with the provider
 * framework by the Implementation annotation. Each method only forwards to the
 * FloatWindowController and returns its answer unchanged, so all state and behaviour stay in the
 * controller.
 */
package com.peltelin.driver.assistantwindow;

import com.didi.sdk.business.api.FloatWindowApi;
import com.didichuxing.foundation.provider.annotation.Implementation;

@Implementation(
        api = FloatWindowApi.class
)
public class FloatWindowFacade implements FloatWindowApi {
    /**
     * Taken once when the facade is built; later calls use this same reference.
     */
    private FloatWindowController controller = FloatWindowController.getInstance();

    public FloatWindowFacade() {
    }

    @Override
    public boolean isShowing() {
        return controller.isShowing();
    }

    @Override
    public boolean isExpanded() {
        return controller.isExpanded();
    }

    @Override
    public void addCallback(FloatWindowApi.Callback callback) {
        this.controller.addCallback(callback);
    }

    @Override
    public void collapse() {
        this.controller.collapse();
    }

    @Override
    public boolean isLocked() {
        return this.controller.isLocked();
    }

    @Override
    public void expand() {
        this.controller.expand();
    }

    @Override
    public void removeCallback(FloatWindowApi.Callback callback) {
        this.controller.removeCallback(callback);
    }

    @Override
    public boolean isAnimating() {
        return this.controller.isAnimating();
    }

    @Override
    public void dismiss() {
        this.controller.dismiss();
    }

    @Override
    public void show() {
        this.controller.show();
    }
}

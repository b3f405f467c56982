/*
 * Runs both function-object wrappers of the network layer against one controller and checks that
 * the config left behind is null.
 */
package com.didi.sdk.foundation.net.biz;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RequestParamsControllerTest {

    /** The function values of the net layer refresh the controller's config from the toggle, which gives none. */
    @Test
    public void refreshThroughFunctionValueReadsToggleConfig() {
        RequestParamsController controller = new RequestParamsController();
        new RefreshConfigRefOne(controller).invoke();
        new RefreshConfigRefTwo(controller).invoke();
        // Both invocations read the toggle, which supplies no config in this environment.
        assertNull(controller.getConfig());
    }
}

package com.didi.sdk.foundation.push;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.WebPageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpiDepsApiLambdaTest {

    /**
     * The push module's suppliers give the shared services; the activity service has no screen to
     * name while no ActivityProvider is in the registry's build.
     */
    @Test
    public void suppliersGiveSharedServices() {
        assertNull(SpiDepsApiActivityServiceLambda.INSTANCE.invoke().getHotMapActivityClass());
        assertSame(WebPageService.getInstance(), SpiDepsApiWebServiceLambda.INSTANCE.invoke());
        // The test's app process runs at foreground importance.
        assertTrue(SpiDepsApiAppStateLambda.INSTANCE.invoke().isForeground());
    }
}

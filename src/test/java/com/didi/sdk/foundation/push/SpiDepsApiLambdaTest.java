/*
 * Calls the push module's supplier singletons and checks what they return: the map activity class,
 * the shared web page service, and a foreground app state.
 */
package com.didi.sdk.foundation.push;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.WebPageService;
import com.didi.sdk.foundation.map.HotMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpiDepsApiLambdaTest {

    /**
     * The push module's suppliers give the shared services; the activity service names the
     * screens of the registry's ActivityProvider.
     */
    @Test
    public void suppliersGiveSharedServices() {
        // assertSame checks identity, so the suppliers must return the registry's own class and
        // instance, not copies.
        assertSame(HotMapActivity.class, SpiDepsApiActivityServiceLambda.INSTANCE.invoke().getHotMapActivityClass());
        assertSame(WebPageService.getInstance(), SpiDepsApiWebServiceLambda.INSTANCE.invoke());
        // The test's app process runs at foreground importance.
        assertTrue(SpiDepsApiAppStateLambda.INSTANCE.invoke().isForeground());
    }
}

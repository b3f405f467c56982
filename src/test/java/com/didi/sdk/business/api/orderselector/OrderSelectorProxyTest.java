/*
 * Checks two things. The service loader must resolve OrderSelectorServiceProvider to
 * OrderSelectorServiceProviderImpl. After show is called on a resumed activity with null extras,
 * the proxy must hand out a diversion that has no tag for that activity.
 */
package com.didi.sdk.business.api.orderselector;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.orderselector.OrderSelectorServiceProviderImpl;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderSelectorProxyTest {

    @Test
    public void registryFindsTheSelectorServiceAndTheProxyPassesCallsToIt() {
        Object found = ServiceLoader.load(OrderSelectorServiceProvider.class).get();
        // The loaded object is the failure message, so a mismatch prints what was actually found.
        assertTrue(String.valueOf(found), found instanceof OrderSelectorServiceProviderImpl);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderSelectorProxy.getInstance().show(0, activity, "key", null, null, null);
        assertNotNull(OrderSelectorProxy.getInstance().getDiversion());
        assertNull(OrderSelectorProxy.getInstance().getDiversion().getTag(activity));
    }
}

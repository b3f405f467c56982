/*
 * Tests toggle and parameter reads against the settings the test build ships. A toggle named in
 * the file can read on or off, and a name the file lacks reads as off. ContextProviderService is
 * given the application before each test so that the reads have a context.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ContextProviderService;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloFeatureToggle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApolloUtilsTest {

    @Before
    public void setUp() {
        ContextProviderService.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void togglesAreReadFromTheShippedSettingsFile() {
        assertTrue(ApolloUtils.INSTANCE.getApolloToggle(ApolloUtils.CHANGE_PHONE_APOLLO));
        assertFalse(ApolloUtils.INSTANCE.getApolloToggle(ApolloUtils.UPDATE_APOLLO));
        assertFalse(ApolloUtils.INSTANCE.getApolloToggle("a_toggle_the_file_does_not_name"));
    }

    @Test
    public void paramsComeFromAnAllowedToggleOnly() {
        ApolloFeatureToggle toggle = Apollo.getToggle("kfdriver_order_settings_prefer_distance");
        // A parameter present in the toggle's experiment wins over the default, so distance gives
        // 3000 and not 1.
        assertEquals(3000f, toggle.getExperiment().getParam("distance", 1f), 0f);
        // A key the experiment lacks returns the default, here boxed as Integer 7.
        assertEquals(Integer.valueOf(7), toggle.getExperiment().getParam("missing", 7));
        // For this toggle getExperiment returns null, so a caller has to check it before reading
        // any parameter.
        assertNull(Apollo.getToggle("kfdriver_watermark").getExperiment());
    }
}

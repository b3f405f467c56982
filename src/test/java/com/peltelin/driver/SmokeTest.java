package com.peltelin.driver;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appResourcesLoad() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("代步专车车主", c.getString(com.peltelin.driver.five.R.string.app_name));
    }
}

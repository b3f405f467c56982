/*
 * Checks PoiStore's key-value storage under Robolectric: a single object, a boolean and a list are
 * stored and read back, and a removed key is shown to be gone.
 */
package com.sdk.poibase.fiveoiwejuas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PoiStoreTest {

    @Test
    public void keepsPlacesAsJsonAndForgetsRemovedKeys() {
        // getInstance takes the Robolectric application context, so the store runs without a
        // device.
        PoiStore store = PoiStore.getInstance(RuntimeEnvironment.getApplication());
        RpcPoiBaseInfo home = new RpcPoiBaseInfo();
        home.displayname = "望京小区";
        home.lat = 40.0;

        store.putObject("home", home);
        store.putBoolean("guided", true);

        assertEquals("望京小区", store.getObject("home", RpcPoiBaseInfo.class).displayname);
        assertTrue(store.getBoolean("guided", false));
        store.remove("home");
        // After remove, reading the key as an object gives null rather than the old value.
        assertNull(store.getObject("home", RpcPoiBaseInfo.class));
    }

    @Test
    public void keepsAListOfNames() {
        PoiStore store = PoiStore.getInstance(RuntimeEnvironment.getApplication());

        // The list goes in through putObject, but comes back through getList with its element
        // class; equals also checks that the order is kept.
        store.putObject("recent", Arrays.asList("望京", "国贸"));

        assertEquals(Arrays.asList("望京", "国贸"), store.getList("recent", String.class));
    }
}

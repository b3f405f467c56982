/*
 * Checks the key-value storage layer under Robolectric: stores are fetched by name from
 * KVStorageService, written through typed put calls and read back with defaults, and a value
 * written through MMKVStorage must be readable from a second instance of the same name. setUp
 * passes the Robolectric application to ContextProviderService.init before each test runs.
 */
package com.didi.sdk.foundation.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class KVStorageTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProviderService.init(app);
    }

    @Test
    public void valuesWrittenAreReadBackFromTheSameStore() {
        // Later asserts fetch the store again by the same name, so a value written here must be
        // readable through a second getStorage call.
        KVStorageServiceProvider.Storage store = KVStorageService.getInstance().getStorage("kv_test");
        store.putString("name", "driver");
        store.putFloat("yOffsetPercent", 0.25f);
        store.putBoolean("flag", true);
        assertEquals("driver", KVStorageService.getInstance().getStorage("kv_test").getString("name", null));
        // A delta of 0 demands the exact float back; 0.25 is exactly representable in binary, so
        // no rounding can excuse a difference.
        assertEquals(0.25f, store.getFloat("yOffsetPercent", 0f), 0f);
        assertTrue(store.getBoolean("flag"));
        store.remove("name");
        assertFalse(store.contains("name"));
    }

    @Test
    public void commitReportsItsResultOnTheMainThread() throws Exception {
        // The cast gives access to commit, which takes a callback; the test relies on getStorage
        // returning a KVStorage for this name.
        KVStorage store = (KVStorage) KVStorageService.getInstance().getStorage("kv_commit");
        store.putInt("count", 3);
        AtomicReference<String> seen = new AtomicReference<>();
        // The callback records its result and whether it ran on the main looper, so a successful
        // commit delivered on the main thread reads "true@true".
        store.commit(result -> seen.set(result + "@" + (Looper.myLooper() == Looper.getMainLooper())));
        // Polls at most 100 times, 20 ms apart (about 2 s), idling the main looper each round so a
        // result posted there gets run; the loop stops as soon as the callback has fired.
        for (int i = 0; i < 100 && seen.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("true@true", seen.get());
        assertEquals(3, store.getInt("count", 0));
    }

    @Test
    public void mmkvStoreKeepsValues() {
        // KVStorageFactory.init runs with the application before MMKVStorage is constructed
        // directly.
        KVStorageFactory.init(app);
        KVStorage store = new MMKVStorage("mmkv_test", app);
        store.putLong("t", 42L);
        // A fresh instance with the same name reads the value, so the value belongs to the named
        // store and not to the first object.
        assertEquals(42L, new MMKVStorage("mmkv_test", app).getLong("t", 0L));
    }
}

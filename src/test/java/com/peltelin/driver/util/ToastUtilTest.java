/*
 * Checks ToastUtil.show. Text becomes the latest toast, empty or null text shows no toast, and a
 * call from another thread is posted to the main looper instead of being shown on that thread.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showsToast() {
        ToastUtil.show("Order finished");
        assertEquals("Order finished", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyMessageShowsNothing() {
        ToastUtil.show("");
        // The cast selects the CharSequence overload for the null argument.
        ToastUtil.show((CharSequence) null);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void toastFromBackgroundThreadShowsOnMainThread() throws Exception {
        Thread worker = new Thread(() -> ToastUtil.show("from worker"));
        worker.start();
        worker.join();
        // Right after the worker ends there is still no toast. Only idling the main looper runs
        // the posted show.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", ShadowToast.getTextOfLatestToast());
    }
}

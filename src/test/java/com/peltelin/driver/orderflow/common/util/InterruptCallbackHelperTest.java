/*
 * Checks the intercept verification path. Loading InterceptVerifyServiceProvider and calling
 * intercept with SCENE_INTERRUPT broadcasts action_common_interrupt_result_callback_1 with the
 * order id and message. The result given to sendRunResult reaches the intercept's callback. Only
 * the first result is delivered; a later one is ignored. Another scene number sends no broadcast
 * and never calls back. Each step idles the main looper so local broadcasts land before the next
 * step.
 */
package com.peltelin.driver.orderflow.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didichuxing.foundation.instancefactory.InstanceFactory;
import com.peltelin.driver.sdk.service.InterceptVerifyServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterruptCallbackHelperTest {

    @Test
    public void interceptAsksTheSceneAndGetsItsResultOnce() {
        final List<Intent> asked = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent);
            }
        }, new IntentFilter("action_common_interrupt_result_callback_1"));
        final List<String> results = new ArrayList<>();

        // The service comes from InstanceFactory, so this also checks that the provider loaded for
        // InterceptVerifyServiceProvider handles this scene.
        InstanceFactory.load(InterceptVerifyServiceProvider.class).get().intercept(InterruptCallbackHelper.SCENE_INTERRUPT, "i1", "verify face",
                (ok, response) -> results.add(ok + ":" + (response == null ? null : response.errmsg)));
        shadowOf(Looper.getMainLooper()).idle();
        InterruptCallbackHelper.sendRunResult(false, new BaseNetResponse(13059, "denied"));
        shadowOf(Looper.getMainLooper()).idle();
        // The second result is ignored: results holds only "false:denied" from the first call.
        InterruptCallbackHelper.sendRunResult(true, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("i1", asked.get(0).getStringExtra("params_oid"));
        assertEquals("verify face", asked.get(0).getStringExtra("params_msg"));
        assertEquals("[false:denied]", results.toString());
    }

    @Test
    public void otherScenesAskNothing() {
        final List<Intent> asked = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent);
            }
        }, new IntentFilter("action_common_interrupt_result_callback_2"));

        // Scene 2 is not the interrupt scene. The callback would add a null to asked if it ran, so
        // a size of 0 shows that neither a broadcast nor a callback happened.
        new InterruptCallbackHelper().intercept(2, "i2", "", (ok, response) -> asked.add(null));
        InterruptCallbackHelper.sendRunResult(true, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, asked.size());
    }
}

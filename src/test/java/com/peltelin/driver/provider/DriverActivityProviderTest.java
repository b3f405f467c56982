/*
 * Checks the ActivityProvider from ServiceLoader. Each intent it builds must name the expected
 * activity class with the expected flags and extras, and each is-check must recognise the matching
 * screen. The helpers turn an intent into a Robolectric activity by reading its component's class
 * name: start runs that activity to resumed, while make only constructs it. The last test shows
 * that a caller's extras bundle is applied after the order id.
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.map.HotMapActivity;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.sdk.LauncherActivity;
import com.peltelin.driver.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DriverActivityProviderTest {

    private final ActivityProvider provider = ServiceLoader.load(ActivityProvider.class).get();

    private final Application app = RuntimeEnvironment.getApplication();

    private static Class<? extends Activity> named(Intent intent) throws Exception {
        // Class.forName fails if no class has the named component's name, and asSubclass throws
        // ClassCastException if it is not an Activity, so a wrong intent fails here.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Starts the screen the intent names and returns it, resumed. */
    private static Activity start(Intent intent) throws Exception {
        // setup runs create, start, postCreate and resume, and makes the activity visible.
        return Robolectric.buildActivity(named(intent), intent).setup().get();
    }

    /** The screen the intent names, made but not started (order-flow screens need an order). */
    private static Activity make(Intent intent) throws Exception {
        // onCreate never runs, so the instance only offers its intent and its type to the checks.
        return Robolectric.buildActivity(named(intent), intent).get();
    }

    @Test
    public void eachNamedScreenStartsAndIsRecognised() throws Exception {
        assertEquals(LauncherActivity.class.getName(), provider.getLauncherIntentBare(app).getComponent().getClassName());
        assertEquals(LauncherActivity.class, provider.getLauncherClass());

        Intent startIntent = provider.getStartIntent(app);
        assertTrue(startIntent.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The start intent may be started from a non-activity context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((startIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(StartActivity.class, provider.getStartClass());

        Activity main = start(provider.getMainIntentBare(app));
        assertTrue(provider.isMainActivity(main));
        assertTrue(provider.isBaseRawActivity(main));
        assertFalse(provider.isOrderServingActivity(main));

        // With null extras, the intent must still carry the order id under params_oid.
        Activity serving = make(provider.getOrderServingIntent(app, "o-1", null));
        assertEquals("o-1", serving.getIntent().getStringExtra("params_oid"));
        assertEquals(OrderServingActivity.class, provider.getOrderServingClass());

        Activity tripEnd = make(provider.getTripEndIntent(app, 3, "o-2"));
        assertTrue(provider.isTripEndActivity(tripEnd));
        // Reading with a default of 0 means a missing extra fails the test instead of matching by
        // chance.
        assertEquals(3, tripEnd.getIntent().getIntExtra("params_scene", 0));
        assertEquals("o-2", tripEnd.getIntent().getStringExtra("params_oid"));

        // The hot map screen is built straight from the class the provider names, not from an
        // intent.
        Activity hotMap = Robolectric.buildActivity(provider.getHotMapClass()).setup().get();
        assertTrue(hotMap instanceof HotMapActivity);

        Activity web = Robolectric.buildActivity(HybridActivity.class).setup().get();
        assertTrue(provider.isHybridActivity(web));
        assertFalse(provider.isHybridActivity(main));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(provider.isSplashActivity(splash));
        // The splash screen must fail the base-raw check that the main page passes.
        assertFalse(provider.isBaseRawActivity(splash));
    }

    @Test
    public void launchStateDetectOpensTheCheckPageFromTheAppContext() throws Exception {
        provider.launchStateDetect(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StateDetectActivity.class.getName(), started.getComponent().getClassName());
        // launchStateDetect is given the application, not an activity, so its intent needs
        // NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(provider.isStateDetectActivity(make(started)));
    }

    @Test
    public void extrasOfTheCallerWinOverTheOrderId() {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("params_oid", "from-extras");
        Intent intent = provider.getOrderServingIntent(app, "o-3", extras);
        // The caller's extras are applied after the order id, so from-extras replaces o-3.
        assertEquals("from-extras", intent.getStringExtra("params_oid"));
    }
}

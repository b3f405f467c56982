/*
 * Runs the app under Robolectric against a BackendServer and walks its activity chain. launch
 * resolves each intent to an activity class, builds it to resumed and pumps the main looper while
 * network answers arrive. It then prints and screenshots the page through show and follows the
 * next started intent, for at most eight hops. The splash and sign-in pages get extra handling
 * inside that loop. start may then tap the privacy dialog that dialogOf finds and walk again from
 * the app's own next intent.
 */
package com.peltelin.driver.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.didi.unifylogin.view.LoginActivity;
import com.didi.unifylogin.view.LoginButton;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.standin.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: surefire runs it only when named with -Dtest=StartApp.
 * It starts the backend stand-in with the sample data (data/backend, or -Dstart.data=DIR) and points the
 * app at it; Robolectric creates the Application from the manifest; this launches the activity that answers the
 * launcher intent, follows the activities it starts, and prints the one in front with the texts on its
 * screen (and on a dialog it shows), saving a PNG of each screen under target/start/.
 * With -Dstart.agree=true it taps the privacy dialog's Agree button and follows the app's own restart.
 * The splash page is given the time it waits. On the sign-in page, -Dstart.phone=NUMBER types the
 * number into its field and taps its button, as a driver would, and follows the app from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Static because the JUnit class hooks that start and stop it are static; its URL is published
     * as the driver.backend.url system property.
     */
    private static BackendServer backend;
    private final File out = new File("target/start");
    /**
     * Counter for screenshot file names; it is incremented before use, so the first file is
     * 01-Name.png and files sort in visit order.
     */
    private int shots;

    /** The backend stand-in with the sample data; the setting points the app's hosts at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(new File(System.getProperty("start.data", "data/backend")), 0);
        // Set in @BeforeClass, before Robolectric creates the test's Application, so code reading
        // the property at startup sees the address.
        System.setProperty("driver.backend.url", backend.getUrl());
        System.out.println("Backend stand-in: " + backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // getRequests holds every request received while the class ran; only its size is printed.
        System.out.println("Requests the app sent: " + backend.getRequests().size());
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The location fix is fed before anything launches, so the first activity can already read
        // it.
        feedLocation(app);
        // setPackage limits the launcher query to this app's own launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity front = launch(app, launcher);
        Dialog dialog = dialogOf(front);
        // getIdentifier looks up btn_agree by name and returns 0 when the app has no such id.
        int agree = app.getResources().getIdentifier("btn_agree", "id", app.getPackageName());
        View button = dialog != null ? dialog.findViewById(agree) : null;
        // Boolean.getBoolean reads the start.agree system property; any value but true, or no
        // Agree button, skips the tap.
        if (Boolean.getBoolean("start.agree") && button != null) {
            System.out.println("Tapping Agree; the app starts itself again");
            tapWithoutExit(button);
            // The restart is read from the Application's record of started activities; a null
            // intent makes launch return null at once.
            launch(app, shadowOf(app).getNextStartedActivity());
        }
    }

    /**
     * The device's position (-Dstart.location=lat,lng; "none" for none) as Android's location manager
     * gives it, with the location permission granted.
     */
    private void feedLocation(Application app) {
        // Defaults to a fixed latitude,longitude pair. Any other value must be two comma-separated
        // numbers, or parsing throws and the run stops.
        String at = System.getProperty("start.location", "39.9087,116.3975");
        if ("none".equals(at)) return;
        // The permission is granted before the fix is simulated, so the app's permission checks
        // pass when it asks for location.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(at.split(",")[0]));
        fix.setLongitude(Double.parseDouble(at.split(",")[1]));
        // The fix is stamped with the current time so that it reads as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        System.out.println("Location fix: " + at);
    }

    /** Starts the activity that answers the intent and follows each activity it starts; returns the one in front. */
    private Activity launch(Application app, Intent intent) throws Exception {
        Activity front = null;
        // The limit of eight hops stops pages that keep starting each other; a null intent or one
        // no activity answers also ends the walk.
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Class<? extends Activity> target = resolve(app, intent);
            if (target == null) {
                System.out.println("No activity answers " + intent);
                break;
            }
            // Each page is built with the intent that started it, so its extras reach onCreate.
            front = Robolectric.buildActivity(target, intent).setup().get();
            // The backend's answers come back on the net threads: let them land on the main thread.
            for (int wait = 0; wait < 15; wait++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(200);
            }
            // Fifteen rounds of idling and sleeping 200 ms give network threads about 3000 ms.
            // This last idle runs whatever they posted during the final sleep.
            ShadowLooper.idleMainLooper();
            show(front);
            // getNextStartedActivity consumes the recorded start, so each intent is followed once.
            intent = shadowOf(front).getNextStartedActivity();
            // The splash opens the next page on a timer; advancing the clock 10 s lets that timer
            // fire when nothing has started yet.
            if (intent == null && front instanceof SplashActivity) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                intent = shadowOf(front).getNextStartedActivity();
            }
            // Sign-in is tried only when no page was started and a phone number was given; a null
            // from signIn ends the walk.
            if (intent == null && front instanceof LoginActivity && System.getProperty("start.phone") != null) {
                intent = signIn(front, System.getProperty("start.phone"));
            }
        }
        return front;
    }

    /** Types the number into the sign-in page's field, taps its button and waits for the page the app opens. */
    private Intent signIn(Activity page, String phone) throws Exception {
        // All views are listed first. Every EditText then gets the number and every LoginButton is
        // clicked, so a page with several fields gets the number in each.
        List<View> views = new ArrayList<>();
        all(page.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof EditText) {
                ((EditText) view).setText(phone);
            }
        }
        for (View view : views) {
            if (view instanceof LoginButton) {
                System.out.println("Typing " + phone + " and tapping " + ((LoginButton) view).getText());
                view.performClick();
            }
        }
        // Polls up to 50 times at 200 ms, about ten seconds, and returns the first started intent.
        // On timeout the page is shown again to record its state.
        for (int wait = 0; wait < 50; wait++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(200);
        }
        show(page);
        return null;
    }

    /**
     * Collects the view and then its descendants depth-first, in tree order, into the list.
     */
    private void all(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Application app, Intent intent) throws ClassNotFoundException {
        // An explicit component is loaded by class name. Otherwise the package manager's first
        // match is used, and no match gives null.
        if (intent.getComponent() != null) {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) return null;
        return (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== In front: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        // Only visible TextViews with text are listed, in tree order. A dialog that belongs to
        // this activity is listed separately and drawn on top in the screenshot.
        collect(root, texts);
        System.out.println("   screen texts: " + texts);
        Dialog dialog = dialogOf(activity);
        View dialogRoot = null;
        if (dialog != null) {
            dialogRoot = dialog.getWindow().getDecorView();
            List<String> dialogTexts = new ArrayList<>();
            collect(dialogRoot, dialogTexts);
            System.out.println("   dialog texts: " + dialogTexts);
        }
        save(activity.getClass().getSimpleName(), root, dialogRoot);
    }

    /** The dialog that shows on this activity, if any. */
    private Dialog dialogOf(Activity activity) {
        // ShadowDialog gives only the latest dialog, so an older dialog still showing beneath it
        // is not found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context context = dialog.getContext();
        // The dialog's context may wrap the activity, for example in a theme wrapper. Unwrapping
        // ContextWrappers until an Activity appears shows whether this activity owns the dialog.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    private void collect(View view, List<String> texts) {
        // A hidden view skips its whole subtree, so texts inside a GONE container are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the screen, with the dialog on top of it where one shows, into a PNG. */
    private void save(String name, View root, View dialogRoot) throws Exception {
        // The canvas is a fixed 1080 by 1920. The screen is measured at exactly that size, and the
        // dialog at full width and at most full height.
        int width = 1080, height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : new View[] {root, dialogRoot}) {
            if (view == null) continue;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, view == root ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            canvas.save();
            // The dialog is drawn at the bottom, so a 600 px tall dialog moves down 1320 px. save
            // and restore keep that shift from reaching the next view.
            if (view != root) canvas.translate(0, height - view.getMeasuredHeight());
            view.draw(canvas);
            canvas.restore();
        }
        // %02d with the pre-incremented count gives names such as 01-SplashActivity.png.
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    /** Agree ends the process on purpose; here the click runs with System.exit turned into an exception. */
    @SuppressWarnings("removal")
    private void tapWithoutExit(View button) {
        // The previous SecurityManager is kept and restored in finally, so exit checks apply only
        // during the click.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // checkExit turns System.exit into a SecurityException, and a checkPermission that
            // allows everything keeps all other operations working.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(java.security.Permission perm) { }
        });
        try {
            button.performClick();
            ShadowLooper.idleMainLooper();
        } catch (SecurityException expected) {
            System.out.println("   the app ended its process (" + expected.getMessage() + ")");
        } finally {
            System.setSecurityManager(before);
        }
    }
}

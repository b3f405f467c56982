package com.didi.sdk.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A screenshot taken while the app is in front opens the share popup with the picture to share,
 * watermarked through OpenCV, and choosing WeChat hands the share to the WeChat SDK, which sends it
 * to WeChat. It runs in the graphics mode of the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotShareTest {

    @Test
    public void screenshotInFrontOpensSharePopupAndWeChatGetsTheShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A signed-in driver: the uid is the watermark's text.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_UID, "8002001");
        // What the device does at the process start and on its own: the manifest's lifecycle
        // provider starts, and the media store takes and announces new pictures.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Registering under MediaStore.AUTHORITY sends the insert below to this provider, and its
        // notifyChange reaches the app's observer.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package lets the share row find its target app, so the click can produce
        // an intent.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // A resumed activity makes the app count as in front, which the screenshot handling
        // requires.
        ActivityController<SettingsActivity> page = Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The path sits in a Screenshots folder under the app's external files directory.
        File shot = new File(app.getExternalFilesDir(null), "Pictures/Screenshots/Screenshot_1.png");
        shot.getParentFile().mkdirs();
        // A uniform 60×120 picture in colour (64, 128, 192) gives the watermark check a known
        // baseline.
        Bitmap picture = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(64, 128, 192));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, shot.getPath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Advancing the main looper clock by 600 ms runs work the observer posted with a delay.
        // The await then covers work on other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandInBackend.await(() -> OneKeyShare.getShowing() != null);

        Dialog popup = OneKeyShare.getShowing();
        List<View> views = new ArrayList<>();
        // Walks the popup's whole view tree. The loop below keeps the last ImageView found and the
        // TextView whose text equals the WeChat platform label.
        collect(popup.getWindow().getDecorView(), views);
        ImageView image = null;
        TextView weChatRow = null;
        for (View v : views) {
            if (v instanceof ImageView) {
                image = (ImageView) v;
            } else if (v instanceof TextView && SharePlatform.WXCHAT_PLATFORM.label.equals(((TextView) v).getText().toString())) {
                weChatRow = (TextView) v;
            }
        }
        assertNotNull("the popup shows the picture", image);
        assertNotNull(image.getDrawable());
        File[] shared = new File(app.getCacheDir(), "share").listFiles();
        // Exactly one file in the share cache, so shared[0] is the picture prepared for this
        // share.
        assertEquals(1, shared.length);
        // The watermark went into each colour's spectrum, so the shared picture's pixels are no
        // longer the screenshot's colour.
        Bitmap sent = BitmapFactory.decodeFile(shared[0].getPath());
        int changed = 0;
        for (int y = 0; y < sent.getHeight(); y++) {
            for (int x = 0; x < sent.getWidth(); x++) {
                int p = sent.getPixel(x, y);
                // A pixel counts as changed when its summed channel distance from (64, 128, 192)
                // is over 12. For example, (70, 130, 190) gives 6 + 2 + 2 = 10 and does not count.
                if (Math.abs(Color.red(p) - 64) + Math.abs(Color.green(p) - 128) + Math.abs(Color.blue(p) - 192) > 12) {
                    changed++;
                }
            }
        }
        // For a 60×120 picture, more than 720 of the 7200 pixels must have changed.
        assertTrue("the watermark changed the picture", changed > sent.getWidth() * sent.getHeight() / 10);

        weChatRow.performClick();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        // The intent may be started from the application context or from the activity, so both
        // shadows are checked.
        if (toWeChat == null) {
            toWeChat = shadowOf(page.get()).getNextStartedActivity();
        }
        assertNotNull("the WeChat SDK sent the share to WeChat", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertTrue(toWeChat.getStringExtra("_mmessage_content").startsWith("weixin://sendreq"));
        // Taking the page through pause, stop and destroy ends the test's activity lifecycle.
        page.pause().stop().destroy();
    }

    /**
     * Depth-first, with each parent before its children, so the result contains every view in the
     * tree.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The device's media store: keeps inserted image rows and tells observers of each. */
    public static class MediaProvider extends ContentProvider {
        /**
         * A row's id is its index plus 1, so ids start at 1.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long now = System.currentTimeMillis();
            ContentValues row = new ContentValues(values);
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds.
            row.put(MediaStore.Images.ImageColumns.DATE_ADDED, now / 1000);
            row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now);
            rows.add(row);
            // The row count after adding gives the new row's id: the first insert yields …/1.
            // Observers are told about that item's URI.
            Uri item = ContentUris.withAppendedId(uri, rows.size());
            getContext().getContentResolver().notifyChange(item, null);
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI with no id, or an id outside 1..rows.size(), gives an empty cursor instead of
            // an error.
            long id = ContentUris.parseId(uri);
            if (id > 0 && id <= rows.size()) {
                ContentValues row = rows.get((int) id - 1);
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns the row lacks come back null, and each value sits in its projection
                    // position.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

/*
 * Shows a notification with NotificationHelper and reads it back from the shadow
 * NotificationManager by id 7. Its content PendingIntent must open StartActivity as a
 * MAIN/LAUNCHER intent, and the notification must carry FLAG_ONGOING_EVENT. Cancelling by the same
 * id removes it.
 */
package com.peltelin.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void notificationOpensStartActivityAsLauncherEntry() {
        NotificationHelper helper = new NotificationHelper();
        helper.showNotification("title", "content", StartActivity.class, true, 7);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        // getSavedIntent gives the Intent the PendingIntent was created from, so its component,
        // action and category are checked without sending it.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The bitwise and tests this one flag bit, whatever other flags are set.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        helper.cancelNotification(7);
        assertEquals(null, shadowOf(manager).getNotification(7));
    }
}

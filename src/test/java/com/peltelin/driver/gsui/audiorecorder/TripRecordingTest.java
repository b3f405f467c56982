/*
 * Opens OrderServingActivity for an order through OrderFlowLauncher and StandInBackend, then
 * watches RecorderManager's recorder and the WAV segments it writes. Each segment is a file under
 * audio_record/peltelin named with the order id and an underscore. ShadowAudioRecord feeds the
 * microphone a steady 0x11 byte, so the audio in a file can be recognized. Status changes come
 * through the local broadcast the app listens to, and record commands come as pushes queued on the
 * backend and delivered through PushConnService. tearDown destroys the page, stops the recorder
 * and the push connection, and undoes setUp, because all of these are singletons that later tests
 * share.
 */
package com.peltelin.driver.gsui.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.audiorecorder.model.RecordFlags;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.OrderFlowLauncher;
import com.peltelin.driver.orderflow.OrderServingManager;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.util.TrackingUtilsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recording during a served order opened from the app, with the backend stand-in's order.
 */
@RunWith(RobolectricTestRunner.class)
public class TripRecordingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;
    private ActivityController<OrderServingActivity> page;
    /**
     * The directory the segments are listed from, filtered by order id in segments().
     */
    private final File dir = new File(app.getFilesDir(), "audio_record/peltelin");

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        OrderStore.getInstance().clear();
        // A stored account token, which tearDown removes again.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-10");
        // The driver has not refused the microphone for good.
        KVStorageService.getInstance().getStorage("kfpermis").remove("never_ask_" + Manifest.permission.RECORD_AUDIO);
        // The microphone hears a steady tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every read fills the whole requested range and reports it fully read, so every
                // recorded byte is 0x11.
                Arrays.fill(data, offset, offset + size, (byte) 0x11);
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // page stays null in a test that never calls serve, such as the protocol flag test.
        if (page != null) {
            page.pause().stop().destroy();
        }
        // Stopped whatever the test's outcome, so a recording never runs into the next test.
        // Idling then runs anything the stop posted.
        RecorderManager.getInstance().getRecorder().stopRecord();
        shadowOf(Looper.getMainLooper()).idle();
        PushConnService.stop();
        ShadowAudioRecord.clearSource();
        KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
        OrderStore.getInstance().clear();
        backend.stop();
    }

    /** Opens the order's page as the app does: its detail from the backend, then the serving page. */
    private OrderServingActivity serve(String oid) throws Exception {
        // The detail answer for this oid carries status 4.
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"" + oid + "\",\"status\":4}}");
        boolean[] done = {false};
        OrderFlowLauncher.launchOrderDetail(new Intent().putExtra("params_oid", oid), new IOrderServingCallbacks.DetailCallback() {
            @Override
            public void onPreGetOrderDetail() {
            }

            @Override
            public void onGetOrderDetailData() {
            }

            @Override
            public void onPostGetOrderDetail() {
                done[0] = true;
            }
        });
        // onPostGetOrderDetail marks the end of the detail fetch, and only after it is the serving
        // page's intent read.
        StandInBackend.await(() -> done[0]);
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page.get();
    }

    /**
     * The oid and status go in a bundle inside the intent extra, the form the app's receivers
     * read. Idling makes those receivers run before the caller asserts.
     */
    private void statusChanged(String oid, int status) {
        Bundle bundle = new Bundle();
        bundle.putString("parameter_order_change_oid", oid);
        bundle.putInt("parameter_order_change_status", status);
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("action_order_status_changed").putExtra("parameter_status_changed_bundle", bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * listFiles returns null while the directory does not exist yet, which becomes an empty array.
     * The files are sorted by name, and segment() takes the last one as the current segment.
     */
    private File[] segments(String oid) {
        File[] files = dir.listFiles((d, name) -> name.startsWith(oid + "_"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private File segment(String oid) {
        File[] files = segments(oid);
        return files.length == 0 ? null : files[files.length - 1];
    }

    /**
     * Reads the four bytes at offset 40, the data chunk size in the standard 44-byte WAV header.
     * The header stores it little-endian and RandomAccessFile reads big-endian, hence
     * reverseBytes.
     */
    private static int dataSize(File wav) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            f.seek(40);
            return Integer.reverseBytes(f.readInt());
        }
    }

    @Test
    public void servedOrderIsRecordedIntoAFileUntilTheOrderEnds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        serve("R1");
        // Waits until the file holds the 44-byte header plus more than 3200 bytes of audio.
        StandInBackend.await(() -> segment("R1") != null && segment("R1").length() > 44 + 3200);
        assertTrue(RecorderManager.getInstance().getRecorder().isRecording());

        // Status 5 for R1 must end the recording.
        statusChanged("R1", 5);
        StandInBackend.await(() -> !RecorderManager.getInstance().getRecorder().isRecording());
        File wav = segment("R1");
        int size = dataSize(wav);
        // The size in the header must equal the bytes after it, so the header is written in full
        // once recording stops.
        assertEquals(wav.length() - 44, size);
        byte[] audio = new byte[64];
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            f.seek(44);
            f.readFully(audio);
        }
        // Byte 63 of the audio comes from the microphone's 0x11 tone.
        assertEquals(0x11, audio[63]);
        long length = wav.length();
        // 300 ms later the file has not grown, so nothing writes to it after the stop.
        Thread.sleep(300);
        assertEquals(length, wav.length());
    }

    @Test
    public void withoutTheMicrophoneThePromptOffersTheSettings() throws Exception {
        // The microphone permission was never granted, so opening the page must request
        // RECORD_AUDIO.
        OrderServingActivity activity = serve("R2");

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // The shadow records the request but never answers it, so the test delivers a denial
        // itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.pls_allow_record_permission), shadowOf(prompt).getTitle().toString());
        assertEquals(app.getString(R.string.go_to_settings_page), prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button must dismiss the prompt and open the app details settings, and the
        // recorder must not start.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(RecorderManager.getInstance().getRecorder().isRecording());
    }

    @Test
    public void recordPushesFromTheQueueCutTheSegmentAndHandItOver() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        serve("R3");
        StandInBackend.await(() -> segment("R3") != null && segment("R3").length() > 44);

        // Queued before connecting, so the push is waiting when the connection opens. This push
        // must cut the segment and leave two files.
        backend.server.queuePush("{\"type\":15000,\"data\":{}}");
        PushConnService.connect(false);
        StandInBackend.await(() -> segments("R3").length == 2);
        File first = segments("R3")[0];
        // The finished segment's header matches its length, so the cut closed the file properly.
        assertEquals(first.length() - 44, dataSize(first));
        // The handover is seen through the AudioRecorder log line that names the first file inside
        // the RecordResult text.
        StandInBackend.await(() -> logged("AudioRecorder", "uploaded RecordResult{" + first));

        // A second push carrying a dynamic command also cuts the segment, making three files, and
        // recording goes on.
        backend.server.queuePush("{\"type\":16000,\"data\":{\"dynamic_command\":[{\"command\":1000,\"data\":\"\"}]}}");
        StandInBackend.await(() -> segments("R3").length == 3);
        assertTrue(RecorderManager.getInstance().getRecorder().isRecording());
    }

    @Test
    public void recorderLogGoesOutWithTheTrackingWhenTheMainPageOpens() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        serve("R4");
        StandInBackend.await(() -> RecorderManager.getInstance().getRecorder().isRecording());
        // The order is cancelled while its page is in front: the recording stops as the page goes.
        OrderServingManager.updateOrderState("R4", 6);
        // The stop is awaited after the pause. The page is then resumed, so tearDown's own pause
        // starts from a resumed page.
        page.pause();
        StandInBackend.await(() -> !RecorderManager.getInstance().getRecorder().isRecording());
        page.resume();

        // Creating and destroying MainActivity is what sends the tracking. The log found by
        // "sort=11" must carry a start event for R4.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        String log = TrackingUtilsTest.omegaLogWith("sort=11");
        assertTrue(log, log.contains("sort=11") && log.contains("\"event\":\"start\",\"oid\":\"R4\""));
    }

    @Test
    public void protocolFlagFollowsTheDutyBroadcastsAndIsKept() {
        List<Intent> changes = new ArrayList<>();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        // Sent before the receiver is registered, so the test starts from a known offline state
        // whose change is not counted.
        lbm.sendBroadcast(new Intent("action_car_status_offline"));
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        };
        lbm.registerReceiver(receiver, new IntentFilter(RecordFlags.ACTION_PROTOCOL_CONFIRM_FLAG_CHANGE));
        KVStorageServiceProvider.Storage prefs = KVStorageService.getInstance().getStorage("audio_record_control_module");

        // Going online with the record permission extra set to 1 must enable recording and store
        // the protocol flag as true.
        lbm.sendBroadcast(new Intent("action_car_status_online").putExtra(RecordFlags.EXTRA_IS_RECORD_PERMISSION, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecorderManager.getInstance().isRecordEnabled());
        assertTrue(prefs.getBoolean(RecordFlags.KEY_FLAG_CONFIRM_PROTOCOL, false));

        lbm.sendBroadcast(new Intent("action_car_status_offline"));
        shadowOf(Looper.getMainLooper()).idle();
        lbm.unregisterReceiver(receiver);
        assertFalse(RecorderManager.getInstance().isRecordEnabled());
        // The read defaults to true, so false proves that false was stored.
        assertFalse(prefs.getBoolean(RecordFlags.KEY_FLAG_CONFIRM_PROTOCOL, true));
        // Two changes, one for each broadcast sent after the receiver was registered.
        assertEquals(2, changes.size());
    }

    /**
     * True when any log line under the tag contains the text, so a longer message still matches.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}

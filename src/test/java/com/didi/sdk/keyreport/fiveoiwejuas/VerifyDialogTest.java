/*
 * Runs VerifyDialog against a backend created before and stopped after each test, and reads the
 * verify request the dialog sends from backend.server. The countdown runs on the main looper, so
 * the test advances Robolectric's clock with idleFor instead of sleeping. Submission is
 * asynchronous and is awaited by polling for the last request on VerifyRequest.PATH.
 */
package com.didi.sdk.keyreport.fiveoiwejuas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.VerifyRequest;
import com.didi.sdk.keyreport.unity.VerificationEventParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The road-event verify dialog counts 12 s down on its left answer, submits a timeout when the
 * time runs out, and submits the answer a button gives.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyDialogTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend per test keeps requests from an earlier test out of lastRequest.
        backend = new StandInBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void countdownRunsOutIntoTimeoutAndButtonsSubmitTheirAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationEventParam param = new VerificationEventParam();
        param.mid = "m-1";
        param.mDialogTitilValue = "前方施工还在吗？";
        VerifyDialog dialog = new VerifyDialog(activity, param);
        dialog.show();
        TextView left = dialog.findViewById(R.id.left_button);
        // The left label carries the seconds left, starting at 12.
        assertEquals("还在(12s)", left.getText().toString());
        assertEquals("前方施工还在吗？", ((TextView) dialog.findViewById(R.id.title_content_name)).getText().toString());

        // Five seconds of looper time: 12 minus 5 leaves 8, and the dialog stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000));
        assertTrue(dialog.isShowing());
        assertEquals("还在(8s)", left.getText().toString());
        // 8.1 s more makes 13.1 s in all, past the 12 s; the spare 0.1 s lets the last tick run,
        // after which the dialog closes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8_100));
        assertFalse(dialog.isShowing());
        StandInBackend.await(() -> backend.server.lastRequest(VerifyRequest.PATH) != null);
        // The timeout is submitted as the result parameter of the last request.
        assertEquals(String.valueOf(VerifyDialog.RESULT_TIMEOUT),
                backend.server.lastRequest(VerifyRequest.PATH).params.get("result"));

        // A second dialog with the same param, so the request checked next is this one's.
        VerifyDialog again = new VerifyDialog(activity, param);
        again.show();
        again.findViewById(R.id.right_button).performClick();
        assertFalse(again.isShowing());
        // The await checks the answer itself, polling until the last request's result equals
        // RESULT_NO, since the timeout request may still be the last one for a moment.
        StandInBackend.await(() -> String.valueOf(VerificationEventParam.RESULT_NO)
                .equals(backend.server.lastRequest(VerifyRequest.PATH).params.get("result")));
    }
}

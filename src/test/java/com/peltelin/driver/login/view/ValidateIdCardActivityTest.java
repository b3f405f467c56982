/*
 * Drives the ID card step of sign-in end to end. A passport sign-in through LoginApi makes the app
 * ask "dCheckIdCardStatus/index", and an answer of need_id_card 1 starts ValidateIdCardActivity,
 * which each test then builds from the recorded intent. Typing a number and tapping next sends it
 * RSA-encrypted to "dLogin/index". A pass opens MainActivity over a cleared task and stores the
 * session. A refusal clears the input and shows the error. Back drops the pending sign-in and
 * empties the LoginStore token.
 */
package com.peltelin.driver.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.api.LoginStore;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The ID card check at sign-in: the sign-in SDK's interceptor runs the app's check, which opens
 * this screen when the backend needs the number.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidateIdCardActivityTest {

    /** The backend's half of the key in R.string.id_card_public_key (PKCS#8, Base64). */
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDMZr2YDIjKwMKhgw83DIiyPR0aH4Ds1vH42YWFYzA9qUqFdm+NKnt5VQlDTUYgRVt9ZSE4QK7vPMJwqkNvApwoYnGgCLLcO5cQVUN/mCP0XYDVikuWlz2BsC1r22plhvlw0b5xHI88blZbBvwD3UZed74uPkM+xZobvZdh9VR/MtVZeiLseX3gzkMrQrdhCmhMkRgj2Rk5VztJDGB6hWgYqQAV7YC7EQ3FtNLTapbn6QG8x5QoQl20HTrJYWfRR7TgnKeK/vDCuH6PS0yDikBqLD5c/zBc9rlBfjcG1Ssm1EmVfD8TcXpbkuQGT1FeCOjDLOqQ/Hh35Vq9Fg/G6vl7WrJXHIHDtsRXX+gyLPcK4X5dQOtK+ZF0v99bKAOJW5lFy/DocYF+359eyawMAN+QfiuwDGTr9h5ob14BHlfRQRbNAg2ilEFvbw/funfCSWZCTu8iBJxu7SpkTwDU75dUW6Cf5L+lyt01zw6lrnum48MVbgGKuyfrhcjm4BqM9el1sRFi3lOhHyY8DecDBOnqNLSU8vNnZqslq9ab57TH7CpCGffzAUSuL3tqLoFv6Gac6h05M2kldlmaTNbueiMNHNqBgKZgs0fP4cHrZf6O9coSyNVR26fafFXz6Up20Wiggj3MFiXTcAGfNjKINvtOsobVQdOqysbI3EIkZNGyEwGRejAtMAaxkELIfENdTk4gM7T9Y/ut2ASRd+MlwhywHtTThKZA4eEcrkgLSSAGOcju2KW2vpz5OLkFUOzBF9VtJ7Q7r7ltcjtKuagkp3T/GXTGHDGMMAeVQJARzW6eioYefZ01glaBaYzuzyuFh5ydvTHe0pCwHGNOeCZ8Aat+4enIEMEJMJRWqm6KuLPIkAMULz54qvv4VkRo/m8Mzvjylt/h4MOXaZghLnIB+VgDTePfZdWd1uqNoaUl+XkB6VKwpXZr/PJAtbL3YK7gmezIKihLhPomipgCfgho1sfR/I5rlXoUZnUK1WtL7kf/cA1HPgpp5dgKgTs2sjzwefsvCBZsYpNNjB3qvbYWqY61bkHPuXNc2MGCyiu+iPngJ3wZzExHSexsUhFiKr1YXMHHDOgwd638WuVLvUPWDzEkC96KTGeaEiFzWRd9ftqzCy4CWDYg8thQFEDEodpk0bi7PL1PPj/ctq7ZuyATTXFiCFCyuQwKlrlavoMJ6HUDDu6EUqpQ5RcODVxq8P7VmvFTQBfhpUHTfPCSI0xpdIp0+APPcFaeviqld/RoLCiYgA2+wMrUlagc7Gi0Qq5GY0TJCjizw4FlUnnvR0GMX1YeYp26T5kz4t4AR8xmar3evVqlHRbWTA8DHDcfBLBIfyp3IEYhRYkCkOX92BKmDfxkmPVMTUnznGxDQB9jPSvlJt7VcfHptj1KTgOTKPFfUHyE/HTv44y7s52NBOYLJwxzzOiIe2+8Qp3ISxl45OdjXaUurcrcNFk4Z5Aiwv3DlrB+Fsi/sOcR6r1+PBW8l5C5KC1NHVrvxglNcdj/KtTG1H4OvKzsIL+/sb383Tg9jKTDk/VKmRJc9glFUwsr6+MJj+4d0EN+pRcRI9SE";

    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        app = RuntimeEnvironment.getApplication();
        // Starts signed out, so the passport sign-in below runs the full flow.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "");
        // Every test needs the ID card screen, so the status check always answers that the number
        // is required.
        backend.answer("dCheckIdCardStatus/index", "{\"errno\":0,\"data\":{\"need_id_card\":1}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The SDK's passport signs the driver in; the app's interceptor opens the ID card screen. */
    private ValidateIdCardActivity signInToTheIdCardScreen() throws Exception {
        // Signs in with driver "d-7" and passport "passport-7"; the interceptor's status check and
        // the screen's start happen asynchronously.
        LoginApi.onPassportLogin(null, "d-7", "13900000007", "passport-7");
        // peekNextStartedActivity does not consume the intent, so the wait leaves it in place for
        // getNextStartedActivity below.
        StandInBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ValidateIdCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("passport-7", backend.server.lastRequest("dCheckIdCardStatus/index").params.get("token"));
        // setup() takes the screen through create, start and resume with the same intent the app
        // started.
        return Robolectric.buildActivity(ValidateIdCardActivity.class, intent).setup().get();
    }

    @Test
    public void aTypedIdNumberIsCheckedAndThePassingAnswerFinishesTheSignIn() throws Exception {
        backend.answer("dLogin/index", "{\"errno\":0,\"data\":{\"uid\":\"u-7\",\"token\":\"session-7\",\"driver_id\":7}}");
        ValidateIdCardActivity screen = signInToTheIdCardScreen();
        EditText input = screen.findViewById(R.id.et_id_num);
        assertTrue(screen.findViewById(R.id.tv_next).isSelected());

        input.setText("11010519491231002X");
        // Dividing the pixel size by scaledDensity gives the size in sp; with text present it is
        // 24.
        assertEquals(24f, input.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertFalse(screen.findViewById(R.id.tv_next).isSelected());
        screen.findViewById(R.id.tv_next).performClick();
        StandInBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        BackendServer.Received login = backend.server.lastRequest("dLogin/index");
        assertEquals("passport-7", login.params.get("token"));
        // The number was typed with an uppercase X but decrypts to a lowercase x, so the screen
        // lowercases it before encrypting.
        assertEquals("11010519491231002x", decrypt(login.params.get("id_card_no")));
        // The receiver let the SDK finish the sign-in: the main page opens over a cleared task.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are a bit mask, so the test checks the CLEAR_TASK bit alone.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("session-7", AccountService.getInstance().getToken());
    }

    @Test
    public void anEmptyNumberIsNotSentAndBackDropsTheSignIn() throws Exception {
        ValidateIdCardActivity screen = signInToTheIdCardScreen();
        // Idling the main looper runs anything the click posted, so a null last request proves
        // that an empty number is never sent.
        screen.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(backend.server.lastRequest("dLogin/index"));

        screen.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Going back empties the stored passport token and starts no activity, so the sign-in is
        // abandoned.
        assertEquals("", LoginStore.getInstance().getToken());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefusedNumberIsClearedAndTheErrorShown() throws Exception {
        backend.answer("dLogin/index", "{\"errno\":1001,\"errmsg\":\"id card does not match\"}");
        ValidateIdCardActivity screen = signInToTheIdCardScreen();
        EditText input = screen.findViewById(R.id.et_id_num);
        input.setText("110105194912310021");
        screen.findViewById(R.id.tv_next).performClick();
        // The refusal's errmsg comes up as a toast; the test waits for that toast because the
        // answer arrives asynchronously.
        StandInBackend.await(() -> "id card does not match".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("", input.getText().toString());
        assertTrue(screen.findViewById(R.id.tv_next).isSelected());
        assertFalse(screen.isFinishing());
        // The passport token is still stored after a refusal, so the driver can try another
        // number.
        assertEquals("passport-7", LoginStore.getInstance().getToken());
        // Leaving lets the waiting receiver go.
        screen.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reverses the screen's encryption: it Base64-decodes the ciphertext and decrypts it with
     * RSA/ECB/PKCS1Padding using the PKCS#8 private key, then reads the bytes as UTF-8.
     */
    private static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}

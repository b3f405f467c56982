/*
 * Drives JsBridgeModule methods through a real HybridActivity page. Each test calls the page's
 * JavaScript bridge as page script would, then reads the javascript:cb(...) URL the bridge
 * evaluates back on the web view. The tests cover theme colours, account data read from the
 * KVStorageService account store, the title, handing the back key to the page, and closing with a
 * result. Two methods post to a StandInBackend and answer with its reply. Bridge calls post work
 * to the main looper, so every check first idles it or polls.
 */
package com.peltelin.driver.sdk.webview.bridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didichuxing.sdk.alphaface.AlphaFace;
import com.peltelin.driver.standin.BackendServer;
import com.peltelin.driver.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeModuleTest {

    /**
     * Opens HybridActivity with only a URL extra; setup() takes it to resumed, so its web view and
     * bridge exist before any call.
     */
    private static HybridActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://page.example/h5");
        return Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
    }

    /** Calls the page's bridge as the page would and gives the JSON handed to the page's callback. */
    private static JSONObject call(HybridActivity page, String method, String args) throws Exception {
        // The bridge's call must return true; "cb" is the name of the page function the answer is
        // sent to.
        assertTrue(page.getWebView().getJavascriptBridge().call(JsBridgeModule.MODULE_DEFAULT, method, args, "cb"));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        // The answer must be a call of cb. The JSON is cut out by dropping the prefix and the
        // final parenthesis, so javascript:cb({"a":1}) gives {"a":1}.
        assertTrue(js, js.startsWith("javascript:cb("));
        return new JSONObject(js.substring("javascript:cb(".length(), js.length() - 1));
    }

    /** The account store outlives a test's application. */
    @After
    public void signOut() {
        // An empty token is written back so that no test sees a token an earlier test stored.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "");
    }

    @Test
    public void getThemeAnswersTheAppColours() throws Exception {
        HybridActivity page = page();
        JSONObject theme = call(page, "getTheme", "{}");

        // getString gives the colour resource as text, so the bridge's answer is compared as text.
        // main_end_color reuses main_color, while main_start_color comes from first_color.
        String main = page.getResources().getString(R.color.main_color);
        assertEquals(main, theme.getString("main_color"));
        assertEquals(main, theme.getString("main_end_color"));
        assertEquals(page.getResources().getString(R.color.first_color), theme.getString("main_start_color"));
    }

    @Test
    public void getUserInfoAnswersTheSignedInDriver() throws Exception {
        // Stored before the page opens. The answer's token and ticket fields both echo this token,
        // and os_type and company_id are expected as constant strings.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "tk-1");
        KVStorageService.getInstance().getStorage(AccountService.STORE).putInt(AccountService.KEY_CITY_ID, 7);

        JSONObject info = call(page(), "getUserInfo", "{}");

        assertEquals("tk-1", info.getString("token"));
        assertEquals("tk-1", info.getString("ticket"));
        assertEquals(7, info.getInt("city_id"));
        assertEquals("android", info.getString("os_type"));
        assertEquals("1010", info.getString("company_id"));
    }

    @Test
    public void setTitleChangesThePageTitle() throws Exception {
        HybridActivity page = page();
        // No callback name is passed, since only the title text is checked after the looper runs.
        page.getWebView().getJavascriptBridge().call(JsBridgeModule.MODULE_DEFAULT, "setTitle",
                "{\"title\":\"Rules\"}", null);
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.TextView title = page.findViewById(R.id.titleTv);
        assertEquals("Rules", title.getText().toString());
    }

    @Test
    public void theBackKeyGoesToThePageWhileItAsksForItAndClosePageEndsWithItsData() throws Exception {
        HybridActivity page = page();
        // Asking for back control registers onBack as the page function that receives the back
        // key.
        page.getWebView().getJavascriptBridge().call(JsBridgeModule.MODULE_DEFAULT, "requestBackPressedControl", "{}", "onBack");
        shadowOf(Looper.getMainLooper()).idle();

        // While the page holds control, the back key does not finish the activity; it calls onBack
        // with an empty JSON object instead.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals("javascript:onBack({})", shadowOf(page.getWebView()).getLastEvaluatedJavascript());

        // Finishing after closePage is checked by advancing the main looper clock 1100 ms, not by
        // a plain idle. The call's JSON comes back unchanged as result_data.
        page.getWebView().getJavascriptBridge().call(JsBridgeModule.MODULE_DEFAULT, "closePage", "{\"done\":1}", null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(10001, result.getIntExtra("close_page_code", 0));
        assertEquals("{\"done\":1}", result.getStringExtra("result_data"));
    }

    @Test
    public void doInterceptVerifySendsTheCodeAndAnswersTheServersReply() throws Exception {
        // Each backend test creates its own StandInBackend and stops it in finally, so a failed
        // assertion still shuts it down.
        StandInBackend backend = new StandInBackend();
        try {
            // The reply for this path is set before the page opens and the bridge is called.
            backend.answer("dInterceptVerify/index", "{\"errno\":0,\"errmsg\":\"\"}");
            HybridActivity page = page();

            page.getWebView().getJavascriptBridge().call(JsBridgeModule.MODULE_DEFAULT, "doInterceptVerify",
                    "{\"oid\":\"o-7\",\"verifyCode\":\"4321\",\"type\":2}", "cb");
            // The server's reply arrives off the main thread, so the test polls with await until
            // the callback script is evaluated.
            StandInBackend.await(() -> shadowOf(page.getWebView()).getLastEvaluatedJavascript() != null);

            // The module sends verifyCode as verify_code and type as the string "2". Its answer to
            // the page echoes oid and adds a data field.
            BackendServer.Received request = backend.server.lastRequest("dInterceptVerify/index");
            assertEquals("o-7", request.params.get("oid"));
            assertEquals("4321", request.params.get("verify_code"));
            assertEquals("2", request.params.get("type"));
            String js = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
            JSONObject reply = new JSONObject(js.substring("javascript:cb(".length(), js.length() - 1));
            assertEquals("o-7", reply.getString("oid"));
            assertTrue(reply.has("data"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void faceRecognizeAnswersAFailureAndReportsIt() throws Exception {
        StandInBackend backend = new StandInBackend();
        try {
            backend.answer("dFaceVerifyResult/index", "{\"errno\":0}");

            // The page's answer needs no wait, but the report to dFaceVerifyResult/index arrives
            // later and is awaited below.
            JSONObject result = call(page(), "faceRecognize", "{\"bizCode\":5,\"sessionId\":\"s-1\"}");
            assertEquals(-1, result.getInt("faceResultCode"));
            assertEquals("s-1", result.getString("sessionId"));
            // The face SDK set up its detection (AlphaFace) on the app's context for the check.
            assertSame(RuntimeEnvironment.getApplication(), AlphaFace.appContext);

            StandInBackend.await(() -> backend.server.lastRequest("dFaceVerifyResult/index") != null);
            BackendServer.Received report = backend.server.lastRequest("dFaceVerifyResult/index");
            // The report carries bizCode as biz_code and the same -1 as result_code, both sent as
            // strings.
            assertEquals("5", report.params.get("biz_code"));
            assertEquals("-1", report.params.get("result_code"));
        } finally {
            backend.stop();
        }
    }
}

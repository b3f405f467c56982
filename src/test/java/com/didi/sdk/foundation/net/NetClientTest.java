/*
 * Sends NetRequests through the NetClient singleton to StandInBackend. The shared listener writes
 * into answer or failure, and each test waits for either field before asserting. The tests check
 * that the answer is parsed into the listener's generic type. They check the split between answers
 * that reach onSuccess and those that reach onFailure, and the sign-out that follows an invalid
 * ticket. They check the thread a callback runs on, that a bad address is reported rather than
 * thrown, and that a request without common params sends only its own.
 */
package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.unifylogin.view.LoginActivity;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.home.model.HomeResponse;
import com.peltelin.driver.sdk.config.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    private StandInBackend backend;
    /**
     * Set only by onSuccess; paired with failure so one await condition covers both outcomes.
     */
    private HomeResponse<List<String>> answer;
    private BaseNetResponse failure;

    /**
     * Its type argument, HomeResponse of a string list, is the type the answer is expected to be
     * parsed into.
     */
    private final NetListener<HomeResponse<List<String>>> listener = new NetListener<HomeResponse<List<String>>>() {
        @Override
        public void onSuccess(String tag, HomeResponse<List<String>> data) {
            answer = data;
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            failure = response;
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void answerIsParsedIntoTheListenersGenericType() throws Exception {
        // Answers are keyed without a leading slash, while lastRequest is queried with one.
        backend.answer("dHome/index", "{\"errno\":0,\"data\":[\"a\",\"b\"]}");

        NetClient.getInstance().send(new NetRequest.Builder().path("dHome/index")
                .method(NetRequestType.GET).param("oid", "7").build(), listener);
        StandInBackend.await(() -> answer != null || failure != null);

        // The data array becomes a List of "a" and "b".
        assertEquals(List.of("a", "b"), answer.data);
        assertEquals("GET", backend.server.lastRequest("/dHome/index").method);
        // The oid param reaches the server as "7".
        assertEquals("7", backend.server.lastRequest("/dHome/index").params.get("oid"));
    }

    @Test
    public void answerWithAnErrnoReachesTheHandlerAndAnInvalidTicketAsksToSignInAgain() throws Exception {
        backend.answer("dHome/index", "{\"errno\":101,\"errmsg\":\"ticket invalid\"}");
        // A token is stored first so that there is a session for errno 101 to end.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-101");

        NetClient.getInstance().send(new NetRequest.Builder().path("dHome/index").build(), listener);
        StandInBackend.await(() -> answer != null || failure != null);

        // Errno 101 reaches onSuccess with errno and errmsg filled in, not onFailure.
        assertNull(failure);
        assertEquals(101, answer.errno);
        assertEquals("ticket invalid", answer.errmsg);
        StandInBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is awaited separately because it follows the callback.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The driver is signed out and the sign-in page opens again.
        StandInBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Once an activity has been started, the driver is expected to be logged out and the next
        // started activity to be LoginActivity.
        assertFalse(AccountService.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answersComeOnTheMainThreadUnlessTheRequestAsksForAWorker() throws Exception {
        backend.answer("dHome/index", "{\"errno\":0}");
        // Slot 0 receives the main-thread callback and slot 1 the worker one.
        Thread[] threads = new Thread[2];

        NetClient.getInstance().send(new NetRequest.Builder().path("dHome/index").build(),
                new DefaultNetListener<String>() {
                    @Override
                    public void onSuccess(String tag, String data) {
                        threads[0] = Thread.currentThread();
                    }
                });
        NetClient.getInstance().send(new NetRequest.Builder().path("dHome/index")
                        .threadType(ThreadType.WORKER).build(),
                new DefaultNetListener<String>() {
                    @Override
                    public void onSuccess(String tag, String data) {
                        threads[1] = Thread.currentThread();
                    }
                });
        // Both requests run at once; the wait ends only when both callbacks have run.
        StandInBackend.await(() -> threads[0] != null && threads[1] != null);

        assertEquals(Looper.getMainLooper().getThread(), threads[0]);
        assertNotEquals(Looper.getMainLooper().getThread(), threads[1]);
    }

    @Test
    public void onlyWhatIsNoAnswerFails() throws Exception {
        // No answer is registered for this path, so the server's 404 arrives as failure.errno.
        NetClient.getInstance().send(new NetRequest.Builder().path("dMissing/index").build(), listener);
        StandInBackend.await(() -> answer != null || failure != null);
        assertEquals(404, failure.errno);

        // Cleared before each case so the next await waits for the new request.
        failure = null;
        // Errno 510 goes to onFailure with its errno and errmsg, and answer stays null even though
        // data is present, unlike 101 above.
        backend.answer("dHome/index", "{\"errno\":510,\"errmsg\":\"busy\",\"data\":{\"a\":1}}");
        NetClient.getInstance().send(new NetRequest.Builder().path("dHome/index").build(), listener);
        StandInBackend.await(() -> answer != null || failure != null);
        assertNull(answer);
        assertEquals(510, failure.errno);
        assertEquals("busy", failure.errmsg);

        failure = null;
        // An empty body cannot be parsed and fails with ERRNO_PARSE.
        backend.answer("dHome/index", "");
        NetClient.getInstance().send(new NetRequest.Builder().path("dHome/index").build(), listener);
        StandInBackend.await(() -> answer != null || failure != null);
        assertNull(answer);
        assertEquals(CommonRequestCallback.ERRNO_PARSE, failure.errno);
    }

    @Test
    public void unusableAddressReachesOnFailureInsteadOfThrowing() throws Exception {
        // The backend property is cleared before sending, so this request runs without it.
        System.clearProperty(HostConfig.BACKEND_PROPERTY);

        NetClient.getInstance().send(new NetRequest.Builder().url("http://").build(), listener);
        StandInBackend.await(() -> answer != null || failure != null);

        assertEquals(-1, failure.errno);
    }

    @Test
    public void urlWithoutCommonParamsCarriesOnlyItsOwn() throws Exception {
        backend.answer("track", "{}");
        String[] body = new String[1];

        NetClient.getInstance().send(new NetRequest.Builder().url("adtrack.example/track")
                .requestType(NetRequestType.GET).addCommonParams(false).addParam("st", 5).build(),
                new DefaultNetListener<String>() {
                    @Override
                    public void onSuccess(String tag, String data) {
                        body[0] = data;
                    }
                });
        StandInBackend.await(() -> body[0] != null);

        assertEquals("{}", body[0]);
        assertEquals(1, backend.server.lastRequest("/track").params.size());
        // Exactly one param arrives and no token among them, so none of the common params were
        // added.
        assertNull(backend.server.lastRequest("/track").params.get("token"));
    }
}

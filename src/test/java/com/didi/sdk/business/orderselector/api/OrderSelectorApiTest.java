/*
 * Sends the selector's list requests through OrderSelectorApi to a local backend (StandInBackend)
 * and checks both what reaches the listener and what the backend received. The tests cover a first
 * page built from the sample answer, a sort change followed by load more, a load more that fails
 * and is repeated, and an answer carrying a server errno. Each test waits on the answer or failure
 * fields that the shared listener fills.
 */
package com.didi.sdk.business.orderselector.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.didi.sdk.business.orderselector.constants.OrderTabType;
import com.didi.sdk.business.orderselector.constants.RequestScene;
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse;
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OrderSelectorApiTest {

    private StandInBackend backend;
    /**
     * Last answer and failure seen by the listener; a test resets answer before waiting on it
     * again.
     */
    private InstantOrderListResponse answer;
    private BaseNetResponse failure;

    /**
     * Shared by every test; it only records the latest callback.
     */
    private final NetListener<InstantOrderListResponse> listener = new NetListener<InstantOrderListResponse>() {
        @Override
        public void onSuccess(String tag, InstantOrderListResponse data) {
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
    public void firstPageComesFromTheSampleDataIntoTheListAnswer() throws Exception {
        // Read relative to the working directory the tests run in.
        String sample = new String(Files.readAllBytes(new File("data/backend/dGetSelectorOrderList/index.json").toPath()),
                StandardCharsets.UTF_8);
        backend.answer("dGetSelectorOrderList/index", sample);

        new OrderSelectorApi(OrderTabType.HH_SELECTOR).requestFirstIn(RequestScene.FIRST_IN, null, listener);
        StandInBackend.await(() -> answer != null || failure != null);

        assertNull(failure);
        assertEquals(0, answer.errno);
        assertEquals(2, answer.getData().getOrderInfo().getOrders().size());
        assertEquals("sel-1001", answer.getData().getOrderInfo().getOrders().get(0).mOid);
        assertEquals("pt-1002", answer.getData().getOrderInfo().getOrders().get(1).mPushToken);
        // The request is looked up by the api path with a leading slash.
        BackendServer.Received sent = backend.server.lastRequest("/dGetSelectorOrderList/index");
        // The test expects FIRST_IN to be sent as scene 1 and the first page as index 0.
        assertEquals("1", sent.params.get("scene"));
        assertEquals("0", sent.params.get("page_index"));
        assertEquals("HH_SELECTOR", sent.params.get("tab_type"));
    }

    @Test
    public void changedSortTypeAndTouchGoWithTheRequestAndLoadMoreAsksTheNextPage() throws Exception {
        backend.answer("dGetSelectorOrderList/index", "{\"errno\":0,\"data\":{\"order_info\":{\"orders\":[]}}}");
        OrderSelectorApi api = new OrderSelectorApi(OrderTabType.HH_SELECTOR);
        OrderSelectorCheatModel cheat = new OrderSelectorCheatModel(null);
        // requestType 3 goes out inside the JSON cheat_info and is read back below with Gson.
        cheat.requestType = 3;

        api.requestSortTypeChanged(RequestScene.REFRESH_MANUAL, 2, cheat, listener);
        StandInBackend.await(() -> answer != null || failure != null);
        BackendServer.Received sorted = backend.server.lastRequest("/dGetSelectorOrderList/index");
        // The session started by the sort change; the load more must reuse it.
        String session = api.acquireSessionId();
        // Cleared so the wait below stops only on the load more's own answer.
        answer = null;
        api.requestLoadMore(RequestScene.REFRESH_MANUAL, 2, cheat, listener);
        StandInBackend.await(() -> answer != null || failure != null);
        BackendServer.Received more = backend.server.lastRequest("/dGetSelectorOrderList/index");

        assertEquals("2", sorted.params.get("sort_type"));
        assertEquals("2", sorted.params.get("scene"));
        assertNotNull(sorted.params.get("cheat_info"));
        assertEquals(3, new com.google.gson.Gson().fromJson(sorted.params.get("cheat_info"), OrderSelectorCheatModel.class).requestType);
        // The sort change set the index to 0, so load more asked for 0 + 1.
        assertEquals("1", more.params.get("page_index"));
        assertEquals(session, more.params.get("session_id"));
    }

    @Test
    public void loadMoreAfterAFailedOneAsksForTheSamePageAgain() throws Exception {
        OrderSelectorApi api = new OrderSelectorApi(OrderTabType.HH_SELECTOR);
        // The test expects this request to fail, as nothing answers the api yet; the index then
        // stays at 0.
        api.requestLoadMore(RequestScene.REFRESH_MANUAL, 0, null, listener);
        StandInBackend.await(() -> failure != null);

        backend.answer("dGetSelectorOrderList/index", "{\"errno\":0,\"data\":{\"order_info\":{\"orders\":[]}}}");
        // The repeat asks for page 1 again, now answered.
        api.requestLoadMore(RequestScene.REFRESH_MANUAL, 0, null, listener);
        StandInBackend.await(() -> answer != null);

        assertEquals("1", backend.server.lastRequest("/dGetSelectorOrderList/index").params.get("page_index"));
    }

    @Test
    public void errnoAnswerReachesTheListWithTheServersErrno() throws Exception {
        // An answer whose errno is not success still arrives through onSuccess, with errno and
        // errmsg filled.
        backend.answer("dGetSelectorOrderList/index", "{\"errno\":505120,\"errmsg\":\"not open now\"}");

        new OrderSelectorApi(OrderTabType.HH_SELECTOR).requestAutoRefresh(RequestScene.REFRESH_AUTO, 0, listener);
        StandInBackend.await(() -> answer != null || failure != null);

        assertNull(failure);
        assertEquals(505120, answer.errno);
        assertEquals("not open now", answer.errmsg);
    }
}

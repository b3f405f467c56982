package com.didi.sdk.foundation.push.didi;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.PushServiceProviderImpl;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiPushCenterTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        RegisteredPayListener.received = null;
        RegisteredCommonListener.received = null;
        RegisteredDmcListener.received = null;
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        DiPushCenter.INSTANCE.release();
        backend.stop();
    }

    @Test
    public void jsonPushQueuedAtTheBackendReachesTheRegisteredListener() throws Exception {
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeDriverMsgPayReq.value
                + ",\"data\":{\"oid\":\"42\",\"amount\":12}}");

        PushConnService.connect(false);
        StandInBackend.await(() -> RegisteredPayListener.received != null);

        assertEquals("42", RegisteredPayListener.received.optString("oid"));
        assertEquals(12, RegisteredPayListener.received.optInt("amount"));
    }

    @Test
    public void protobufCommonMessageReachesTheListenerOfItsType() throws Exception {
        byte[] msg = new CommonMsgReq.Builder().recommond_type(7).recommond_msg("shift starts at 8").build().toByteArray();
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeCommonMsgReq.value
                + ",\"proto\":\"" + Base64.encodeToString(msg, Base64.NO_WRAP) + "\"}");

        PushConnService.connect(false);
        StandInBackend.await(() -> RegisteredCommonListener.received != null);

        assertEquals("shift starts at 8", RegisteredCommonListener.received);
    }

    @Test
    public void dmcMessageReachesTheListenerOfItsIdWithItsBodyParsed() throws Exception {
        byte[] msg = new UnifyReq.Builder().id(5).msg_body("{\"title\":\"New rules\"}").build().toByteArray();
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeUnifyReq.value
                + ",\"proto\":\"" + Base64.encodeToString(msg, Base64.NO_WRAP) + "\"}");

        PushConnService.connect(false);
        StandInBackend.await(() -> RegisteredDmcListener.received != null);

        assertEquals(Integer.valueOf(5), RegisteredDmcListener.received.id);
        assertEquals("New rules", RegisteredDmcListener.received.msgBody.title);
    }

    @Test
    public void pushWithAnIdIsReportedAsArrivedToTheMessageGate() throws Exception {
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeDriverMsgPayReq.value
                + ",\"p_id\":99,\"data\":{\"oid\":\"42\"}}");

        PushConnService.connect(false);
        StandInBackend.await(() -> backend.server.lastRequest("/server/msgmonitor/update") != null);

        BackendServer.Received report = backend.server.lastRequest("/server/msgmonitor/update");
        assertEquals("GET", report.method);
        assertEquals("99", report.params.get("p_id"));
        assertEquals("3", report.params.get("state"));
    }

    @Test
    public void onlineReceiverRegisteredThroughTheProviderHearsTheConnection() throws Exception {
        boolean[] online = new boolean[1];
        new PushServiceProviderImpl().registerDiPushOnlineReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                online[0] = true;
            }
        });

        PushConnService.connect(false);
        StandInBackend.await(() -> online[0]);
    }
}

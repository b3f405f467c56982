// Stand-in for the closed push SDK's TPushManager and its connection, which can't be had.
// It "connects" to the backend stand-in named by the setting driver.backend.url and polls its push
// queue; each queued message goes to the receivers in DPushManager as the real connection would.
package com.didi.sdk.tpush.manager;

import android.util.Base64;
import android.util.Log;

import com.didi.sdk.dpush.DPushManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushReceiveListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

import okio.ByteString;

/**
 * Queue entries (JSON objects) become messages this way:
 * {"type": PushMessageType value, "data": {...}} is an app push with a JSON payload (in a PushMsg
 * envelope, with "p_id" when the entry has one);
 * {"type": ..., "proto": base64} an app push with a protobuf payload; with "msgType" (a MsgType
 * value) and "proto" and no "type", the bytes are sent as that message type without envelope.
 */
public class TPushManager {

    private static final String TAG = "PushConnection";
    private static final long POLL_MILLIS = 200;

    private static final TPushManager INSTANCE = new TPushManager();

    private final CopyOnWriteArraySet<IConnectionRspListener> listeners = new CopyOnWriteArraySet<>();
    private final AtomicLong transportIds = new AtomicLong(1);
    private volatile boolean connected;
    private volatile Thread poller;
    private volatile String server;

    public static TPushManager getInstance() {
        return INSTANCE;
    }

    public void registerConnectionRspListener(IConnectionRspListener listener) {
        listeners.add(listener);
    }

    public void unregisterConnectionRspListener(IConnectionRspListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Opens the connection. The host and port are the app's push gateway; the stand-in goes to
     * the backend stand-in of the setting driver.backend.url instead, and fails without it.
     */
    public synchronized void connect(String host, int port) {
        if (poller != null) {
            return;
        }
        String backend = System.getProperty("driver.backend.url");
        if (backend == null || backend.isEmpty()) {
            Log.w(TAG, "no push server for " + host + ":" + port);
            notifyListeners(-1);
            return;
        }
        server = backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend;
        Thread thread = new Thread(this::poll, "push-connection");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    public synchronized void disconnect() {
        Thread thread = poller;
        poller = null;
        if (thread != null) {
            thread.interrupt();
        }
        if (connected) {
            connected = false;
            notifyListeners(-1);
        }
    }

    /**
     * Sends an upstream message; writes its 8-byte transport id into transportId. The stand-in
     * posts it to the backend stand-in's /push/up.
     */
    public void encode(int type, byte[] bytes, byte[] transportId) {
        long id = transportIds.getAndIncrement();
        for (int i = 0; i < 8 && i < transportId.length; i++) {
            transportId[i] = (byte) (id >>> (56 - 8 * i));
        }
        String target = server;
        if (target == null) {
            return;
        }
        try {
            JSONObject up = new JSONObject().put("type", type)
                    .put("payload", Base64.encodeToString(bytes == null ? new byte[0] : bytes, Base64.NO_WRAP));
            request(target + "/push/up", up.toString());
        } catch (Exception e) {
            Log.w(TAG, "upstream message not sent: " + e);
        }
    }

    private void poll() {
        Thread self = Thread.currentThread();
        while (poller == self) {
            try {
                JSONArray messages = new JSONArray(request(server + "/push/poll", null));
                if (!connected) {
                    connected = true;
                    notifyListeners(0);
                }
                for (int i = 0; i < messages.length(); i++) {
                    deliver(messages.getJSONObject(i));
                }
            } catch (Exception e) {
                if (connected) {
                    connected = false;
                    notifyListeners(-1);
                }
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(JSONObject entry) {
        int msgType = entry.optInt("msgType", MsgType.kMsgTypeAppPushMessageReq.value);
        byte[] payload = entry.has("data")
                ? entry.optJSONObject("data").toString().getBytes(StandardCharsets.UTF_8)
                : Base64.decode(entry.optString("proto"), Base64.DEFAULT);
        byte[] data = payload;
        if (entry.has("type")) {
            PushMsg.Builder envelope = new PushMsg.Builder().type(entry.optInt("type"))
                    .payload(ByteString.of(payload));
            if (entry.has("p_id")) {
                envelope.p_id(entry.optLong("p_id"));
            }
            data = envelope.build().toByteArray();
        }
        DPushManager.getInstance().dispatch(msgType, data);
        for (PushReceiveListener<?> listener : ServiceLoader.load(PushReceiveListener.class)) {
            if (listener instanceof PushKey && ((PushKey) listener).generateKey()
                    == PushKey.Creator.createPushMsgKey(msgType).generateKey()) {
                ((PushReceiveListener<ByteArrayPushResponse>) listener)
                        .onReceive(new ByteArrayPushResponse(msgType, data));
            }
        }
    }

    private void notifyListeners(int code) {
        for (IConnectionRspListener listener : listeners) {
            listener.onConnectionRsp(code);
        }
    }

    private static String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(2000);
        conn.setReadTimeout(2000);
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}

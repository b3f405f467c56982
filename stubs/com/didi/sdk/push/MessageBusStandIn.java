// Stand-in for the closed message-bus transport (the MessageBus implementation the push SDK
// registers). It keeps the bus state, its tasks, handlers, callbacks and receivers, hands
// broadcasts to the receivers and sends upstream messages through the app's push service. An app
// push of a type a task names goes to that task on the main thread, its JSON payload parsed into
// the task's payload type.
package com.didi.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didi.sdk.business.api.fiveoiwejuas.MessageBus;
import com.didi.sdk.business.api.fiveoiwejuas.MessageHandler;
import com.didi.sdk.business.api.fiveoiwejuas.PushCallback;
import com.didi.sdk.business.api.fiveoiwejuas.PushListener;
import com.didi.sdk.business.api.push.PushServiceProvider;
import com.didi.sdk.business.api.push.model.PushMessage;
import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.DPushCallback;
import com.didi.sdk.dpush.DPushManager;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.TPushCallback;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.google.gson.Gson;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBusStandIn implements MessageBus {

    private volatile Context context;
    private volatile boolean debug;
    private volatile boolean ready;
    private volatile boolean active;
    private volatile boolean enabled = true;
    private volatile boolean paused;
    private volatile String key;

    private final List<PushListener<?>> tasks = new CopyOnWriteArrayList<>();
    private final List<MessageHandler> handlers = new CopyOnWriteArrayList<>();
    private final List<Object> callbacks = new CopyOnWriteArrayList<>();
    private final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<>();

    private static PushServiceProvider push() {
        return ServiceLoader.load(PushServiceProvider.class).get();
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void init() {
        ready = true;
    }

    @Override
    public void shutdown() {
        active = false;
        ready = false;
        reset();
    }

    @Override
    public void start() {
        active = true;
    }

    @Override
    public void stop() {
        active = false;
    }

    @Override
    public void release() {
        shutdown();
    }

    @Override
    public void reset() {
        tasks.clear();
        handlers.clear();
        callbacks.clear();
        receivers.clear();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isActive() {
        return active && enabled && !paused;
    }

    @Override
    public boolean isReady() {
        return ready && context != null;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    /** Takes the app pushes off the connection for the tasks. */
    private final AbsPushRcvDataListener taskReceiver = new AbsPushRcvDataListener() {
        @Override
        public int getPushMsgType() {
            return MsgType.kMsgTypeAppPushMessageReq.value;
        }

        @Override
        public void onPushData(int msgType, byte[] data) {
            try {
                PushMsg msg = new Wire().parseFrom(data, PushMsg.class);
                if (msg.type != null && msg.payload != null) {
                    dispatchToTasks(msg.type, new String(msg.payload.toByteArray(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                Log.w("MessageBus", "push not read: " + e);
            }
        }
    };

    @Override
    public void addTask(PushListener<?> listener) {
        if (listener != null && !tasks.contains(listener)) {
            tasks.add(listener);
        }
        DPushManager.getInstance().registerPushListener(taskReceiver);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dispatchToTasks(int type, String json) {
        for (final PushListener task : tasks) {
            boolean wanted = false;
            for (int t : task.getPushTypes()) {
                wanted |= t == type;
            }
            if (!wanted) {
                continue;
            }
            Type payload = payloadType(task.getClass());
            final PushMessage push = new PushMessage(type, payload == null ? json : new Gson().fromJson(json, payload));
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    task.onPush(push);
                } catch (Throwable e) {
                    Log.w("MessageBus", "task failed: " + e);
                }
            });
        }
    }

    /** The T of the class's PushListener<T>, or null when it names none. */
    private static Type payloadType(Class<?> cls) {
        for (Type t : cls.getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == PushListener.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return null;
    }

    @Override
    public void removeTask(PushListener<?> listener) {
        tasks.remove(listener);
    }

    @Override
    public void addHandler(MessageHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    @Override
    public void removeHandler(MessageHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public void addPushCallback(PushCallback callback) {
        addCallback(callback);
    }

    @Override
    public void removePushCallback(PushCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void addPushCallback(TPushCallback callback) {
        addCallback(callback);
    }

    @Override
    public void removePushCallback(TPushCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void addPushCallback(DPushCallback callback) {
        addCallback(callback);
    }

    @Override
    public void removePushCallback(DPushCallback callback) {
        callbacks.remove(callback);
    }

    private void addCallback(Object callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public BigInteger send(int type, byte[] bytes) {
        PushServiceProvider push = push();
        return push != null ? push.sendMessage(type, bytes) : null;
    }

    @Override
    public BigInteger send(int type, Message message) {
        PushServiceProvider push = push();
        return push != null ? push.sendMessage(type, message) : null;
    }

    @Override
    public BigInteger send(MsgType msgType, Message message) {
        PushServiceProvider push = push();
        return push != null ? push.sendMessage(msgType, message) : null;
    }

    @Override
    public BigInteger send(int type, BinaryMsg binaryMsg) {
        PushServiceProvider push = push();
        return push != null ? push.sendMessage(type, binaryMsg) : null;
    }

    @Override
    public void registerReceiver(BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null && !receivers.contains(broadcastReceiver)) {
            receivers.add(broadcastReceiver);
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        receivers.remove(broadcastReceiver);
    }

    @Override
    public void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public String getToken(Context context, String key) {
        return PushClient.getClient().option.token;
    }

    @Override
    public void flush() {
    }

    @Override
    public void destroy() {
        shutdown();
        context = null;
    }

    @Override
    public boolean isConnected() {
        PushServiceProvider push = push();
        return push != null && push.isPushConnected();
    }

    /** Hands the intent to every receiver registered on the bus. */
    @Override
    public void sendBroadcast(Intent intent) {
        for (BroadcastReceiver receiver : receivers) {
            receiver.onReceive(context, intent);
        }
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }
}

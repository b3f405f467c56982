/*
 * Supplies one process-wide MessageBus that forwards every call to an implementation fetched once
 * from InstanceFactory. Each method copies the delegate into a local and, when it is non-null,
 * passes the arguments through unchanged and returns the delegate's result. When no implementation
 * was found, void methods do nothing, boolean queries return false, and send and getToken return
 * null. The singleton holder defers the lookup until the first getInstance call and relies on
 * class initialization for thread-safe, one-time construction. The only state is the final
 * delegate, so any call order is whatever the delegate requires.
 */
package com.didi.sdk.business.api.fiveoiwejuas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Message;

import java.math.BigInteger;

/**
 * Final with a private constructor, so getInstance is the only way to get an instance.
 */
public final class MessageBusProxy implements MessageBus {
    /**
     * Assigned once in the constructor and never changed afterwards; every method checks it for
     * null before use.
     */
    private final MessageBus delegate;

    private MessageBusProxy() {
        // Runs during SingletonHolder initialization, so an exception thrown here, including a
        // ClassCastException if get() returns a non-MessageBus, makes this getInstance call fail
        // with ExceptionInInitializerError and later calls fail with NoClassDefFoundError.
        this.delegate = (MessageBus) com.didichuxing.foundation.instancefactory.InstanceFactory.load(MessageBus.class).get();
    }

    /**
     * The first call triggers SingletonHolder initialization and thus the constructor; later calls
     * return the same object without locking.
     */
    public static final MessageBusProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final void attach(Context context) {
        // Every method repeats this read-then-check pattern; with no delegate the call returns
        // silently instead of throwing.
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.attach(context);
        }
    }

    @Override
    public final void shutdown() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.shutdown();
        }
    }

    @Override
    public final void start() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.start();
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.setEnabled(enabled);
        }
    }

    @Override
    public final void resume() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.resume();
        }
    }

    /**
     * False is also returned when no delegate exists, so false cannot tell an inactive bus from
     * one that was never loaded.
     */
    @Override
    public final boolean isActive() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            return bus.isActive();
        }
        return false;
    }

    @Override
    public final void init() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.init();
        }
    }

    @Override
    public final void setDebug(boolean debug) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.setDebug(debug);
        }
    }

    @Override
    public final void reset() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.reset();
        }
    }

    /**
     * Same fallback as isActive: a missing delegate reads as not ready.
     */
    @Override
    public final boolean isReady() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            return bus.isReady();
        }
        return false;
    }

    @Override
    public final void stop() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.stop();
        }
    }

    @Override
    public final void pause() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.pause();
        }
    }

    @Override
    public final void release() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.release();
        }
    }

    /**
     * The overload is chosen at compile time from the argument's static type, and each forwards to
     * the delegate overload with the same parameter type.
     */
    @Override
    public final void addPushCallback(com.didi.sdk.dpush.DPushCallback callback) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.addPushCallback(callback);
        }
    }

    @Override
    public final void removePushCallback(com.didi.sdk.dpush.DPushCallback callback) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.removePushCallback(callback);
        }
    }

    @Override
    public final void addPushCallback(PushCallback callback) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.addPushCallback(callback);
        }
    }

    @Override
    public final void removePushCallback(PushCallback callback) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.removePushCallback(callback);
        }
    }

    /**
     * The wildcard listener is forwarded unchanged.
     */
    @Override
    public final void addTask(PushListener<?> listener) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.addTask(listener);
        }
    }

    @Override
    public final void removeTask(PushListener<?> listener) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.removeTask(listener);
        }
    }

    @Override
    public final void addPushCallback(com.didi.sdk.tpush.TPushCallback callback) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.addPushCallback(callback);
        }
    }

    @Override
    public final void removePushCallback(com.didi.sdk.tpush.TPushCallback callback) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.removePushCallback(callback);
        }
    }

    @Override
    public final void addHandler(MessageHandler handler) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.addHandler(handler);
        }
    }

    @Override
    public final void removeHandler(MessageHandler handler) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.removeHandler(handler);
        }
    }

    @Override
    public final void registerReceiver(BroadcastReceiver broadcastReceiver) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.registerReceiver(broadcastReceiver);
        }
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * A null result here means there was no delegate; without one, nothing is sent.
     */
    @Override
    public final BigInteger send(MsgType msgType, Message message) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            return bus.send(msgType, message);
        }
        return null;
    }

    @Override
    public final BigInteger send(int type, Message message) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            return bus.send(type, message);
        }
        return null;
    }

    @Override
    public final BigInteger send(int type, BinaryMsg binaryMsg) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            return bus.send(type, binaryMsg);
        }
        return null;
    }

    /**
     * The proxy passes the array reference as is, without copying it.
     */
    @Override
    public final BigInteger send(int type, byte[] bytes) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            return bus.send(type, bytes);
        }
        return null;
    }

    @Override
    public final void flush() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.flush();
        }
    }

    @Override
    public final void destroy() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.destroy();
        }
    }

    /**
     * Returns false when there is no delegate, the same value as a delegate reporting no
     * connection.
     */
    @Override
    public final boolean isConnected() {
        MessageBus bus = this.delegate;
        if (bus != null) {
            return bus.isConnected();
        }
        return false;
    }

    @Override
    public final void sendBroadcast(Intent intent) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.sendBroadcast(intent);
        }
    }

    @Override
    public final void setKey(String key) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            bus.setKey(key);
        }
    }

    /**
     * Returns null when there is no delegate; otherwise the delegate's token, unchanged.
     */
    @Override
    public final String getToken(Context context, String key) {
        MessageBus bus = this.delegate;
        if (bus != null) {
            return bus.getToken(context, key);
        }
        return null;
    }

    /**
     * The JVM initializes this holder only on first access to INSTANCE, which makes creation lazy
     * and thread-safe without synchronization.
     */
    private static final class SingletonHolder {
        static final MessageBusProxy INSTANCE = new MessageBusProxy();
    }
}

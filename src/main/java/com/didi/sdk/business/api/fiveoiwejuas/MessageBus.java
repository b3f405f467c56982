/*
 * Declares the contract for a message bus service: lifecycle calls, registration of tasks,
 * handlers, callbacks and broadcast receivers, four send overloads that each return a BigInteger,
 * plus token, key and broadcast helpers. The @ServiceInterface marker lets InstanceFactory resolve
 * an implementation, which MessageBusProxy in this package loads once and forwards to. The
 * interface itself fixes no order for the lifecycle calls, so any required sequence is set by the
 * implementation. A nested Codes interface groups named integer constants.
 */
package com.didi.sdk.business.api.fiveoiwejuas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.foundation.instancefactory.annotation.ServiceInterface;
import com.squareup.wire.Message;

import java.math.BigInteger;

/**
 * 消息总线接口,统一管理 dpush、tpush 通道的回调、监听以及消息的发送
 */
@ServiceInterface
public interface MessageBus {
    void setDebug(boolean debug);

    void init();

    void shutdown();

    void start();

    void stop();

    void release();

    void reset();

    void setEnabled(boolean enabled);

    boolean isActive();

    boolean isReady();

    void pause();

    void resume();

    void addTask(@Nullable PushListener<?> listener);

    void removeTask(@Nullable PushListener<?> listener);

    void addHandler(@Nullable MessageHandler handler);

    void removeHandler(@Nullable MessageHandler handler);

    void addPushCallback(@Nullable PushCallback callback);

    void removePushCallback(@Nullable PushCallback callback);

    /**
     * The three addPushCallback overloads differ only in parameter type, so a bare null argument
     * does not compile as ambiguous; callers must cast null or pass a typed variable.
     */
    void addPushCallback(@Nullable com.didi.sdk.tpush.TPushCallback callback);

    void removePushCallback(@Nullable com.didi.sdk.tpush.TPushCallback callback);

    void addPushCallback(@Nullable com.didi.sdk.dpush.DPushCallback callback);

    void removePushCallback(@Nullable com.didi.sdk.dpush.DPushCallback callback);

    /**
     * Each send overload returns a BigInteger; through MessageBusProxy the result is null when no
     * implementation was loaded, so callers must handle null.
     */
    BigInteger send(int type, byte[] bytes);

    BigInteger send(int type, Message message);

    BigInteger send(MsgType msgType, Message message);

    BigInteger send(int type, BinaryMsg binaryMsg);

    void registerReceiver(BroadcastReceiver broadcastReceiver);

    void unregisterReceiver(BroadcastReceiver broadcastReceiver);

    void attach(Context context);

    /**
     * Through MessageBusProxy this returns null when no implementation was loaded.
     */
    String getToken(Context context, String key);

    void flush();

    void destroy();

    boolean isConnected();

    void sendBroadcast(Intent intent);

    void setKey(String key);

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * inlined into callers; changing a value needs callers to be recompiled.
     */
    public interface Codes {
        /**
         * Each constant's name repeats its value, for example CODE_2050 is 2050, so the name alone
         * gives the number.
         */
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_111 = 111;
        public static final int CODE_13 = 13;
        public static final int CODE_2 = 2;
        public static final int CODE_2000 = 2000;
        public static final int CODE_2001 = 2001;
        public static final int CODE_2002 = 2002;
        public static final int CODE_202 = 202;
        public static final int CODE_2050 = 2050;
        public static final int CODE_2051 = 2051;
        public static final int CODE_2060 = 2060;
        public static final int CODE_2070 = 2070;
        public static final int CODE_2071 = 2071;
        public static final int CODE_2072 = 2072;
        public static final int CODE_2073 = 2073;
        public static final int CODE_2074 = 2074;
        public static final int CODE_2075 = 2075;
        public static final int CODE_2076 = 2076;
        public static final int CODE_22 = 22;
        public static final int CODE_3 = 3;
        public static final int CODE_301 = 301;
        public static final int CODE_303 = 303;
        public static final int CODE_35 = 35;
        public static final int CODE_4 = 4;
        public static final int CODE_54 = 54;
    }
}

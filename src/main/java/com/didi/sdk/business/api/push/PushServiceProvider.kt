/*
 * Declares the push contract for two channels, the DiPush connection and the third-party push.
 * Each channel has start and stop calls, and the isOffline variants of start carry a flag.
 * Listeners for data, connection state, start events and common pushes are added and removed
 * through matching register and unregister calls. There are also connection checks, notification
 * calls and upstream sends. The annotation marks the interface for the instance factory, so
 * callers obtain an implementation through that factory.
 */
package com.didi.sdk.business.api.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.tpush.IConnectionRspListener
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.didichuxing.foundation.instancefactory.annotation.InstanceProvider
import com.squareup.wire.Message
import java.math.BigInteger

/**
 * The push service: the app's own push connection (DiPush) and the third-party push, their
 * listeners and notifications, and upstream messages.
 */
@InstanceProvider
interface PushServiceProvider {
    fun init(context: Context)
    fun release()
    fun startPush()
    fun startPush(isOffline: Boolean)
    fun startDiPush()
    fun startDiPush(isOffline: Boolean)
    fun stopPush()
    fun stopDiPush()
    fun clearAllDiPushNotification()
    fun isPushConnected(): Boolean
    fun isDiPushConnected(): Boolean
    fun isThirdPartyPushConnected(): Boolean
    fun showDiPushConnectedNotification()
    fun showDiPushConnectingNotification()
    fun startThirdPartyPush()
    fun stopThirdPartyPush()
    fun getThirdPartyPushId(context: Context, pushKey: String): String
    fun handleThirdPartyJump(intent: Intent)
    fun handleThirdPartyJump(msgJsonStr: String)
    /**
     * Listener parameters are nullable types, so Kotlin callers may pass null without a cast; how
     * a null is handled is left to the implementation.
     */
    fun registerDiPushListener(listener: AbsPushRcvDataListener?)
    fun unregisterDmcDiPushListener(listener: DmcDiPushListener<*>?)
    fun registerDmcDiPushListener(listener: DmcDiPushListener<*>?)
    fun unregisterDiPushListener(listener: AbsPushRcvDataListener?)
    fun registerDiPushConnectStateListener(listener: IConnectionRspListener?)
    fun unregisterDiPushConnectStateListener(listener: IConnectionRspListener?)
    fun registerCommonDiPushListener(listener: CommonDiPushListener?)
    fun unregisterCommonDiPushListener(listener: CommonDiPushListener?)
    fun registerDiPushOnStartListener(listener: OnStartPushListener?)
    fun unregisterDiPushOnStartListener(listener: OnStartPushListener?)
    fun registerDiPushOfflineReceiver(receiver: BroadcastReceiver?)
    fun registerDiPushOnlineReceiver(receiver: BroadcastReceiver?)
    /**
     * The four sends differ by how the type (enum or int) and body (protobuf message, binary
     * message or raw bytes) are given. Each returns a BigInteger, and only the byte-array form is
     * declared to accept null input and return null.
     */
    fun sendMessage(msgType: MsgType, msg: Message): BigInteger
    fun sendMessage(msgType: Int, msg: Message): BigInteger
    fun sendMessage(msgType: Int, msg: BinaryMsg): BigInteger
    fun sendMessage(msgType: Int, bytes: ByteArray?): BigInteger?
}

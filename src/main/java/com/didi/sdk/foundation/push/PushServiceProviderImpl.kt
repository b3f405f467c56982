/*
 * Implements PushServiceProvider by forwarding almost every call to the DiPushCenter singleton, so
 * connection state and listener lists live there and this class keeps no state of its own. It is
 * annotated as the provider for the PushServiceProvider interface. Callers run init first, then
 * the start methods, which start the DiPush channel before the third-party channel. Third-party
 * push has no implementation here: its start, stop and jump handlers do nothing, its connection
 * check returns false, and its push id is an empty string.
 */
package com.didi.sdk.foundation.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.push.OnStartPushListener
import com.didi.sdk.business.api.push.PushServiceProvider
import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.didi.sdk.tpush.IConnectionRspListener
import com.didichuxing.foundation.instancefactory.annotation.ServiceProvider
import com.squareup.wire.Message
import java.math.BigInteger

@ServiceProvider(PushServiceProvider::class)
class PushServiceProviderImpl : PushServiceProvider {
    override fun init(context: Context) {
        // Hands the center the application context rather than the caller's context, so an
        // Activity or Service passed in is not what the center keeps.
        DiPushCenter.init(context.applicationContext)
    }

    override fun release() {
        DiPushCenter.release()
    }

    override fun startPush() {
        startDiPush()
        startThirdPartyPush()
    }

    /**
     * The offline flag reaches only the DiPush start; third-party start takes no flag.
     */
    override fun startPush(isOffline: Boolean) {
        startDiPush(isOffline)
        startThirdPartyPush()
    }

    override fun startDiPush() {
        // The no-argument start runs in online mode, with isOffline set to false.
        startDiPush(false)
    }

    override fun startDiPush(isOffline: Boolean) {
        // A start while the channel already reports connected is skipped, so repeated start calls
        // do not open a second connection.
        if (!DiPushCenter.isConnected()) {
            DiPushCenter.start(isOffline)
        }
    }

    override fun stopPush() {
        stopDiPush()
        stopThirdPartyPush()
    }

    override fun stopDiPush() {
        // Mirrors the start guard: stop is sent only when the center reports connected, and a
        // disconnected channel gets no call.
        if (DiPushCenter.isConnected()) {
            DiPushCenter.stop()
        }
    }

    override fun clearAllDiPushNotification() {
        DiPushCenter.clearAllPushNotification()
    }

    override fun isPushConnected(): Boolean {
        // Reports only DiPush state, because third-party push is never connected. It therefore
        // always matches isDiPushConnected.
        return DiPushCenter.isConnected()
    }

    override fun isDiPushConnected(): Boolean {
        return DiPushCenter.isConnected()
    }

    override fun isThirdPartyPushConnected(): Boolean {
        // Always false, since no third-party push service exists yet.
        return false
    }

    override fun showDiPushConnectedNotification() {
        DiPushCenter.showPushConnectedNotification()
    }

    override fun showDiPushConnectingNotification() {
        DiPushCenter.showPushConnectingNotification()
    }

    override fun startThirdPartyPush() {
        // 暂时没有第三方推送服务
    }

    override fun stopThirdPartyPush() {
        // 暂时没有第三方推送服务
    }

    override fun getThirdPartyPushId(context: Context, pushKey: String): String {
        // 暂时没有第三方推送服务
        return ""
    }

    override fun handleThirdPartyJump(intent: Intent) {
        // 暂时没有第三方推送服务
    }

    override fun handleThirdPartyJump(msgJsonStr: String) {
        // 暂时没有第三方推送服务
    }

    /**
     * 注册内部的DiPush监听
     */
    override fun registerDiPushListener(listener: AbsPushRcvDataListener?) {
        DiPushCenter.registerPushListener(listener)
    }

    override fun unregisterDmcDiPushListener(listener: DmcDiPushListener<*>?) {
        DiPushCenter.unregisterDmcPushListener(listener)
    }

    override fun registerDmcDiPushListener(listener: DmcDiPushListener<*>?) {
        DiPushCenter.registerDmcPushListener(listener)
    }

    override fun unregisterDiPushListener(listener: AbsPushRcvDataListener?) {
        DiPushCenter.unregisterPushListener(listener)
    }

    /**
     * Connection-state listeners go to the center along with the data listeners, so one registry
     * covers both kinds of events.
     */
    override fun registerDiPushConnectStateListener(listener: IConnectionRspListener?) {
        DiPushCenter.registerConnectStateListener(listener)
    }

    override fun unregisterDiPushConnectStateListener(listener: IConnectionRspListener?) {
        DiPushCenter.unregisterConnectStateListener(listener)
    }

    /**
     * DiPush相关监听
     */
    override fun registerCommonDiPushListener(listener: CommonDiPushListener?) {
        DiPushCenter.registerCommonPushListener(listener)
    }

    override fun unregisterCommonDiPushListener(listener: CommonDiPushListener?) {
        DiPushCenter.unregisterCommonPushListener(listener)
    }

    override fun registerDiPushOnStartListener(listener: OnStartPushListener?) {
        DiPushCenter.registerOnStartPushListener(listener)
    }

    override fun unregisterDiPushOnStartListener(listener: OnStartPushListener?) {
        DiPushCenter.unregisterOnStartPushListener(listener)
    }

    override fun registerDiPushOfflineReceiver(receiver: BroadcastReceiver?) {
        DiPushCenter.registerPushOfflineReceiver(receiver)
    }

    override fun registerDiPushOnlineReceiver(receiver: BroadcastReceiver?) {
        DiPushCenter.registerPushOnlineReceiver(receiver)
    }

    /**
     * Each sendMessage overload returns whatever BigInteger the center produces for that message;
     * this class adds nothing to it.
     */
    override fun sendMessage(msgType: MsgType, msg: Message): BigInteger {
        return DiPushCenter.sendMessage(msgType, msg)
    }

    override fun sendMessage(msgType: Int, msg: Message): BigInteger {
        return DiPushCenter.sendMessage(msgType, msg)
    }

    override fun sendMessage(msgType: Int, msg: BinaryMsg): BigInteger {
        // The cast sends BinaryMsg through the same center overload as any other wire Message.
        return DiPushCenter.sendMessage(msgType, msg as Message)
    }

    override fun sendMessage(msgType: Int, bytes: ByteArray?): BigInteger? {
        // Only the raw-bytes variant has a nullable result; it passes a null bytes argument and a
        // null result through unchanged.
        return DiPushCenter.sendMessage(msgType, bytes)
    }
}

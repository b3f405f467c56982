/*
 * Runs the app's own push channel as a singleton. Login and online-state callbacks start and stop
 * the connection. Push, connection-state and start-push listeners are fanned out to DPushManager,
 * TPushManager and a local set. Outgoing messages are encoded through TPushManager, and each gets
 * an 8-byte transport id back as a non-negative BigInteger. init must run before the rest, because
 * it creates the connection-state listener and registers every listener; release undoes that and
 * stops the connection.
 */
package com.didi.sdk.foundation.push.didi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Bundle
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.dpush.DPushManager
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.push.didi.connection.PushConnService
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.push.PushLog
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.business.api.push.OnStartPushListener
import com.didi.sdk.tpush.IConnectionRspListener
import com.didi.sdk.tpush.manager.TPushManager
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.didichuxing.foundation.instancefactory.ServiceLoader
import com.didichuxing.foundation.instancefactory.annotation.InstanceProvider
import com.squareup.wire.Message
import com.squareup.wire.Wire
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 自有IM推送服务
 * 需要在DriverApp的启动代码中调用一下[DiPushCenter.init]和[DiPushCenter.release]
 *
 * 需要在登录成功后调用一下[DiPushCenter.start]
 */
object DiPushCenter : OnlineStateServiceProvider.OnlineStateListener, DriverInfoServiceProvider.LoginStateChangedListener {

    private const val TAG = "PushCenter -> "

    /**
     * Created from the application context in init, not from an Activity. It stays null until init
     * runs.
     */
    @SuppressLint("StaticFieldLeak")
    private var connectionListener: PushConnStateListener? = null
    /**
     * The four inner dispatchers are created lazily on first use. registerAllListeners hands each
     * of them to DPushManager, and the register/unregister methods for common and DMC listeners
     * add to or remove from them.
     */
    private val commonPushListener: CommonDiPushListenerInner by lazy { CommonDiPushListenerInner() }
    private val commonPushListenerHh: HhCommonDiPushListenerInner by lazy { HhCommonDiPushListenerInner() }
    private val dmcPushListener: DmcDiPushListenerInner by lazy { DmcDiPushListenerInner() }
    private val dmcPushListenerHh: HhDmcDiPushListenerInner by lazy { HhDmcDiPushListenerInner() }
    /**
     * A copy-on-write set ignores duplicate listeners. notifyOnStartDiPush iterates over a
     * snapshot, so adds or removes during notification do not disturb the loop.
     */
    private val onStartPushListeners: CopyOnWriteArraySet<OnStartPushListener> = CopyOnWriteArraySet()
    /**
     * Null when no PushHandler implementation is found, in which case listeners are registered
     * unwrapped.
     */
    private val PUSH_HANDLER: PushHandler? = ServiceLoader(PushHandler::class.java, null).get()
    /**
     * Maps each caller-supplied listener to the instance actually given to DPushManager, so
     * unregistering can pass the same object back.
     */
    private val registeredPushListeners: ConcurrentHashMap<AbsPushRcvDataListener, AbsPushRcvDataListener> = ConcurrentHashMap()


    @InstanceProvider
    interface PushHandler {
        fun resolve(listener: AbsPushRcvDataListener): AbsPushRcvDataListener
        fun remove(listener: AbsPushRcvDataListener)
    }

    /**
     * 初始化推送
     */
    fun init(context: Context) {
        // Only the application context is kept, so the long-lived singleton does not hold a
        // shorter-lived context.
        val appContext = context.applicationContext
        connectionListener = PushConnStateListener(appContext)
        PushContext.register(this as DriverInfoServiceProvider.LoginStateChangedListener)
        PushContext.register(this as OnlineStateServiceProvider.OnlineStateListener)
        PushLog.setLevel(5)
        // Must follow the assignment above; otherwise registerConnectStateListener receives null
        // and silently skips the connection listener.
        registerAllListeners()
    }

    /**
     * 释放推送
     */
    fun release() {
        PushContext.unregister(this as DriverInfoServiceProvider.LoginStateChangedListener)
        PushContext.unregister(this as OnlineStateServiceProvider.OnlineStateListener)
        unregisterAllListeners()
        // Listeners are detached before the connection is stopped.
        stop()
    }

    fun start() {
        start(false)
    }

    fun start(isOffline: Boolean) {
        // Does nothing while logged out. When already connected it only logs, so repeated calls do
        // not reconnect.
        if (!PushContext.isLogin()) {
            PushContext.log(TAG, " startPush cancelled. (logout)")
            return
        }
        val connected = isConnected()
        PushContext.log(TAG, " startPush. connected = $connected")
        if (!connected) {
            // If connecting with the requested mode throws, a second attempt uses non-offline
            // mode. A failure of that retry is rethrown by getOrThrow. When isOffline is already
            // false, the retry repeats the same call.
            runCatching { PushConnService.connect(isOffline) }.onFailure {
                // 失败时以非离线模式重试
                runCatching { PushConnService.connect(false) }.getOrThrow()
            }
        }
    }

    fun stop() {
        PushConnService.stop()
    }

    /**
     * 此处注册的Listener将会被自动地每次推入包夹层
     */
    fun registerPushListener(listener: AbsPushRcvDataListener?) {
        listener ?: return
        var pushListener: AbsPushRcvDataListener = listener
        // PUSH_HANDLER may wrap the listener before it is registered. The registered instance is
        // kept so that unregistering removes it from DPushManager.
        val resolved = PUSH_HANDLER?.resolve(pushListener) ?: pushListener
        // Registering the same listener again calls resolve again and overwrites the stored
        // instance with the newest one.
        registeredPushListeners[listener] = resolved
        DPushManager.getInstance().registerPushListener(resolved)
    }

    fun unregisterPushListener(listener: AbsPushRcvDataListener?) {
        listener ?: return
        // Falls back to the listener itself when it was never registered through this method.
        val registered = registeredPushListeners.remove(listener) ?: listener
        DPushManager.getInstance().unregisterPushListener(registered)
        // The handler receives the caller's original listener, not the resolved instance.
        PUSH_HANDLER?.remove(listener)
    }

    fun registerCommonPushListener(listener: CommonDiPushListener?) {
        listener ?: return
        // Each common listener is added to both inner common dispatchers, and DMC listeners below
        // likewise go to both DMC dispatchers.
        commonPushListener.addListener(listener)
        commonPushListenerHh.addListener(listener)
    }

    fun unregisterCommonPushListener(listener: CommonDiPushListener?) {
        listener ?: return
        commonPushListener.removeListener(listener)
        commonPushListenerHh.removeListener(listener)
    }

    fun registerDmcPushListener(listener: DmcDiPushListener<*>?) {
        listener ?: return
        dmcPushListener.addListener(listener)
        dmcPushListenerHh.addListener(listener)
    }

    fun unregisterDmcPushListener(listener: DmcDiPushListener<*>?) {
        listener ?: return
        dmcPushListener.removeListener(listener)
        dmcPushListenerHh.removeListener(listener)
    }

    fun registerConnectStateListener(listener: IConnectionRspListener?) {
        listener ?: return
        TPushManager.getInstance().registerConnectionRspListener(listener)
    }

    fun unregisterConnectStateListener(listener: IConnectionRspListener?) {
        listener ?: return
        TPushManager.getInstance().unregisterConnectionRspListener(listener)
    }

    fun registerOnStartPushListener(listener: OnStartPushListener?): Any {
        // Returns Unit for null, otherwise the Boolean from the set telling whether it changed.
        listener ?: return Unit
        return onStartPushListeners.add(listener)
    }

    fun unregisterOnStartPushListener(listener: OnStartPushListener?): Any {
        listener ?: return Unit
        return onStartPushListeners.remove(listener)
    }

    fun notifyOnStartDiPush(isOffline: Boolean) {
        onStartPushListeners.forEach {
            it.onStartPush(isOffline)
        }
    }

    /**
     * Order: the four inner dispatchers first, then SPI-loaded DiPushListener implementations that
     * are also AbsPushRcvDataListener, then SPI-loaded AbsPushRcvDataListener, then the connection
     * listener, then start-push listeners.
     */
    private fun registerAllListeners() {
        // 注册各种监听器
        // 注册内部的Listener
        registerPushListener(commonPushListener)
        registerPushListener(commonPushListenerHh)
        registerPushListener(dmcPushListener)
        registerPushListener(dmcPushListenerHh)
        // 注册各个模块的Listener, 通过spi加载
        ServiceLoader.load(DiPushListener::class.java).forEach {
            if (it is AbsPushRcvDataListener) {
                registerPushListener(it)
            }
        }
        // 注册各个模块的Listener, 通过spi加载
        ServiceLoader.load(AbsPushRcvDataListener::class.java).forEach {
            registerPushListener(it)
        }
        // 注册连接状态通知
        registerConnectStateListener(connectionListener)
        // 注册推送链接通知
        ServiceLoader.load(OnStartPushListener::class.java).forEach {
            registerOnStartPushListener(it)
        }
    }

    /**
     * Mirrors registerAllListeners step for step, so anything added there needs a matching removal
     * here.
     */
    private fun unregisterAllListeners() {
        // 注销各种监听器
        // 注销内部的Listener
        unregisterPushListener(commonPushListener)
        unregisterPushListener(commonPushListenerHh)
        unregisterPushListener(dmcPushListener)
        unregisterPushListener(dmcPushListenerHh)
        // 注销各个模块的Listener, 通过spi加载
        ServiceLoader.load(DiPushListener::class.java).forEach {
            if (it is AbsPushRcvDataListener) {
                unregisterPushListener(it)
            }
        }
        // 注销各个模块的Listener, 通过spi加载
        ServiceLoader.load(AbsPushRcvDataListener::class.java).forEach {
            unregisterPushListener(it)
        }
        // 注销连接状态通知
        unregisterConnectStateListener(connectionListener)
        // 注销推送链接通知
        ServiceLoader.load(OnStartPushListener::class.java).forEach {
            unregisterOnStartPushListener(it)
        }
    }

    /**
     * 连接是否可用
     */
    fun isConnected(): Boolean {
        return TPushManager.getInstance().isConnected()
    }


    /**
     * 清除所有消息推送通知
     */
    fun clearAllPushNotification() {
        PushConnService.clearAllPushNotification()
    }

    fun showPushConnectedNotification() {
        PushConnService.showConnectedNotification()
    }

    fun showPushConnectingNotification() {
        PushConnService.showConnectingNotification()
    }


    /**
     * 注册"推送链接成功"的广播接收器
     */
    fun registerPushOnlineReceiver(receiver: BroadcastReceiver?): Unit? {
        // Returns null when no receiver is given and Unit once it is registered, so callers can
        // tell the two apart.
        receiver ?: return null
        BroadcastUtil.registerReceiver(receiver, "action_link_state_online")
        return Unit
    }

    /**
     * 注册"推送链接失败"的广播接收器
     */
    fun registerPushOfflineReceiver(receiver: BroadcastReceiver?): Unit? {
        receiver ?: return null
        BroadcastUtil.registerReceiver(receiver, "action_link_state_offline")
        return Unit
    }

    @JvmStatic
    fun sendMessage(type: MsgType, msg: Message): BigInteger {
        return sendMessage(type.value, msg)
    }

    /**
     * send message
     */
    @JvmStatic
    fun sendMessage(type: Int, msg: Message): BigInteger {
        if (msg is BinaryMsg) {
            // With msg smart-cast to BinaryMsg, this resolves to the BinaryMsg overload, which can
            // fill in the city.
            return sendMessage(type, msg)
        }
        val bytes = ByteArray(8)
        // encode writes the transport id into the 8-byte buffer passed as its third argument.
        TPushManager.getInstance().encode(type, msg.toByteArray(), bytes)
        // The signum of 1 reads the bytes as an unsigned magnitude, so the id is never negative;
        // eight 0xFF bytes give 18446744073709551615 rather than -1.
        return BigInteger(1, PushContext.normalizeBytes(bytes))
    }

    /**
     * send BinaryMsg
     */
    @JvmStatic
    fun sendMessage(type: Int, msg: BinaryMsg): BigInteger  {
        val transportId = ByteArray(8)
        // The city is filled in only when the message has none or the default, and only when
        // PushContext knows a city (id >= 0). For example, a city id of 12 sets city_id to 12L and
        // location_cityid to "12". Otherwise the message is sent as given.
        if (msg.city_id == null || BinaryMsg.DEFAULT_CITY_ID == msg.city_id) {
            val cityId = PushContext.getCityId()
            if (cityId >= 0) {
                val builder = BinaryMsg.Builder(msg)
                val newMsg = builder.city_id(cityId.toLong())
                        .location_country(PushContext.getCountry())
                        .location_cityid(cityId.toString())
                        .build()
                TPushManager.getInstance().encode(type, newMsg.toByteArray(), transportId)
                return BigInteger(1, PushContext.normalizeBytes(transportId))
            }
        }
        TPushManager.getInstance().encode(type, msg.toByteArray(), transportId)
        return BigInteger(1, PushContext.normalizeBytes(transportId))
    }

    /**
     * 兼容老接口, 未指定msgType的类型,按照默认的走
     */
    @JvmStatic
    fun sendMessage(msgType: Int, bytes: ByteArray?): BigInteger? {
        var bytes = bytes
        val cityId = PushContext.getCityId()
        if (cityId >= 0) {
            var msg: BinaryMsg? = null
            try {
                // A parse failure leaves msg null, and the bytes are then sent unchanged.
                msg = Wire().parseFrom(bytes, BinaryMsg::class.java)
            } catch (e: Exception) {
                // 解析失败时按原始数据发送
            }

            if (msg != null) {
                // The rebuilt message carries only type and payload from the parsed one, plus the
                // current city and country; any other fields are not copied.
                bytes = BinaryMsg.Builder()
                        .type(msg.type)
                        .payload(msg.payload)
                        .city_id(cityId.toLong())
                        .location_country(PushContext.getCountry())
                        .location_cityid(cityId.toString())
                        .build().toByteArray()
            }
        }

        val transportId = ByteArray(8)
        TPushManager.getInstance().encode(msgType, bytes, transportId)
        return BigInteger(1, PushContext.normalizeBytes(transportId))
    }

    /**
     * Logging in starts the connection in non-offline mode. Logging out stops it and switches the
     * notification to "connecting".
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        if (isLogin) {
            start()
        }else{
            stop()
            //通知框显示连接中
            showPushConnectingNotification()
        }
    }

    /**
     * Both the start and the end of going off duty clear every push notification.
     */
    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        clearAllPushNotification()
    }

    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        clearAllPushNotification()
    }
}

/*
 * Gathers what the push code reads from the rest of the app behind one object. Login listeners
 * pass straight through to DriverInfoService. Online-state listeners are kept here and fed from
 * the car status: the first online-state registration makes the lazy carStatusListener join
 * CarStatusManager, and from then on every user-state change fans out to all registered listeners.
 * Every log entry point ends in PushLogger.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ApiHostProvider
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.push.util.PushLogger
import com.didichuxing.foundation.instancefactory.ServiceLoader
import com.peltelin.driver.homepage.manager.CarStatusManager
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet

/**
 * What the push part takes from the rest of the app: the driver's sign-in state, city and
 * country, the message-gate address, and its logs.
 */
object PushContext {

    /**
     * The copy-on-write set lets the fan-out in carStatusListener walk a fixed snapshot, even
     * while listeners register or leave during it.
     */
    private val onlineStateListeners = CopyOnWriteArraySet<OnlineStateServiceProvider.OnlineStateListener>()

    /**
     * Tells the online-state listeners when the driver goes on duty (start off) or off duty (end
     * off) through the car status; joined on the first registration.
     */
    private val carStatusListener: CarStatusManager.CarStatusListener by lazy {
        object : CarStatusManager.CarStatusListener {
            override fun onUserStateChanged(state: Boolean) {
                onlineStateListeners.forEach {
                    if (state) it.onStartOff(true, null) else it.onEndOff(true, null)
                }
            }

            /**
             * Car status changes are not passed on; only the user state reaches the listeners.
             */
            override fun onCarStatusChanged(currentCarStatus: Boolean) {
            }
        }.also { CarStatusManager.getInstance().addCarStatusListener(it) }
    }

    /** The message gate, where push arrivals are reported (the host the app's ApiHostProvider gives). */
    @JvmStatic
    val baseUrl: String
        get() = NetClient.buildUrl(ServiceLoader.load(ApiHostProvider::class.java).get().getMsgGateHost())

    /**
     * Login listeners are not kept here; adding and removing go straight to DriverInfoService, so
     * its rules on duplicates apply.
     */
    fun register(listener: DriverInfoServiceProvider.LoginStateChangedListener) {
        DriverInfoService.getInstance().addLoginStateChangedListener(listener)
    }

    fun unregister(listener: DriverInfoServiceProvider.LoginStateChangedListener) {
        DriverInfoService.getInstance().removeLoginStateChangedListener(listener)
    }

    fun register(listener: OnlineStateServiceProvider.OnlineStateListener) {
        // Reading the lazy property is what joins CarStatusManager. Only the first read does so,
        // and nothing here removes it, so it stays joined after the last unregister.
        carStatusListener
        // Adding a listener that is already registered has no effect, since the set holds each
        // listener once.
        onlineStateListeners.add(listener)
    }

    fun unregister(listener: OnlineStateServiceProvider.OnlineStateListener) {
        // Removing a listener that was never added does nothing.
        onlineStateListeners.remove(listener)
    }

    fun isLogin(): Boolean = DriverInfoService.getInstance().isLogin()

    /** Whether the app is up far enough for the push part to tell it things. */
    fun isAvailable(): Boolean = runCatching { ContextProviderService.getInstance().getAppContext() }.getOrNull() != null

    /** The driver's city, negative when none is known. */
    fun getCityId(): Int = DriverInfoService.getInstance().getCityId()

    /**
     * The country comes from the JVM default locale, not from the driver's account or city, and it
     * is empty when that locale names no country.
     */
    fun getCountry(): String = Locale.getDefault().country

    /**
     * The transport id as the connection wrote it, most significant byte first, for an unsigned
     * BigInteger.
     */
    fun normalizeBytes(bytes: ByteArray): ByteArray = bytes.copyOf()

    /**
     * Every logging path here (log, Log and Logger) goes through PushLogger.log, so all push
     * output shares its single Android log tag.
     */
    fun log(tag: String, msg: String) {
        PushLogger.log(tag, msg)
    }

    /** Info and warning output. */
    object Log {
        fun info(tag: String, msg: String) = PushLogger.log(tag, msg)

        /**
         * Warnings are marked only by the WARN text prefix; they still go out at info level.
         */
        fun warn(tag: String, msg: String) = PushLogger.log(tag, "WARN $msg")
    }

    /** Info and error output. */
    val logger: Logger
        get() = Logger

    /**
     * Mirrors Log with an error method instead of warn; the logger property returns this same
     * object every time.
     */
    object Logger {
        fun info(tag: String, msg: String) = PushLogger.log(tag, msg)

        /**
         * Errors carry an ERROR prefix but are written at info level like everything else.
         */
        fun error(tag: String, msg: String) = PushLogger.log(tag, "ERROR $msg")
    }
}

/*
 * Wraps the application's LocalBroadcastManager so broadcasts never leave this process. A receiver
 * gets one IntentFilter for all the actions it passes. A sender either sends a bare action or lets
 * a builder fill in the Intent first.
 */
package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The app's in-process broadcasts (LocalBroadcastManager): receivers register for actions, and
 * senders send an action with optional extras.
 */
object BroadcastUtil {

    /**
     * Looked up on each use from GlobalContext's application; LocalBroadcastManager.getInstance
     * hands back the same manager every time.
     */
    private val manager: LocalBroadcastManager
        get() = LocalBroadcastManager.getInstance(GlobalContext.context)

    /** Registers the receiver for the actions; nothing without an action. */
    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver?, vararg actions: String?) {
        if (receiver == null || actions.isEmpty()) return
        val filter = IntentFilter()
        // Null actions are skipped. If every action is null, the receiver is still registered,
        // with a filter that matches nothing.
        actions.filterNotNull().forEach { filter.addAction(it) }
        manager.registerReceiver(receiver, filter)
    }

    @JvmStatic
    fun unregisterReceiver(receiver: BroadcastReceiver?) {
        if (receiver != null) manager.unregisterReceiver(receiver)
    }

    @JvmStatic
    fun sendBroadcast(action: String) {
        manager.sendBroadcast(Intent(action))
    }

    /** Sends the action with the intent the builder fills in. */
    @JvmStatic
    fun sendBroadcast(action: String, builder: (Intent) -> Intent) {
        // Whatever Intent the builder returns is sent, so it may add extras to the given one or
        // hand back another.
        manager.sendBroadcast(builder(Intent(action)))
    }
}

/** Sends the action as an in-process broadcast. */
fun sendAction(action: String) = BroadcastUtil.sendBroadcast(action)

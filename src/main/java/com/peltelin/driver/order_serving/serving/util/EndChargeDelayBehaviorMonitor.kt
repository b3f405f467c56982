/*
 * Watches one order to detect a driver who lingers near the destination, or drives away from it,
 * before the charge is ended. newInstance uses the order, a remote toggle with experiment
 * parameters and the current location to decide whether to build a monitor, and records the order
 * id so one order gets at most one monitor. start registers the instance for order-ending
 * broadcasts and polls location every three seconds, feeding the distance to the destination into
 * two one-shot detectors that each broadcast a behavior code. stop cancels polling and
 * unregisters, and runs when a matching order-ending broadcast arrives.
 */
package com.peltelin.driver.order_serving.serving.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.DistanceUtil
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture

/**
 * 结束计费超时行为检测器
 *
 */
class EndChargeDelayBehaviorMonitor(orderIdToMonitor: String, destLng: Double, destLat: Double, distanceDetectThreshold: Int,
                                    detectDurationInMillis: Int) : BroadcastReceiver() {

    companion object {

        /**
         * Action the detectors broadcast; EXTRA_KEY_BEHAVIOR carries the behavior code 1 or 2.
         */
        const val ACTION_END_CHARGE_BEHAVIOR_TIMEOUT = "action_end_charge_behavior_timeout"
        const val EXTRA_KEY_BEHAVIOR = "behavior"

        /**
         * 逗留在近目的地
         */
        const val BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE = 1
        /**
         * 逗留在远离目的地的位置
         */
        const val BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE = 2
        const val BEHAVIOR_NONE = 3

        /**
         * 距离判断默认值
         */
        private const val DISTANCE_THRESHOLD = 200

        /**
         * 持续时间判断默认值，单位seconds
         */
        private const val DETECT_DURATION = 180

        /**
         * 检测间隔，单位毫秒
         */
        private const val DETECT_INTERVAL_IN_MILLIS = 3000L

        private const val DISTANCE_DETECT_THRESHOLD = 200

        /**
         * Thread-safe set of order ids that newInstance has already built a monitor for, so a
         * second call for the same order id returns null.
         */
        private val monitorOrderCache: MutableSet<String> =
                Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

        /**
         * Returns null on the first failed gate: not isNbService, toggle off, distance above
         * distance_a, or the current location already at least distance_b from the destination.
         * For example, with no experiment the defaults give distance_a = 200, so distance = 250
         * returns null.
         */
        @JvmStatic
        fun newInstance(order: NOrderInfo,distance: Int): EndChargeDelayBehaviorMonitor? {
            val isNbService = order.isNbService()
            if(!isNbService){
                return null
            }
            val switcher = ToggleService.getInstance().getToggle("hh_driver_going_endcharge_policy")
            if (!switcher.allow()) {
                return null
            }
            val params = switcher.getExperiment()
            // A missing experiment or a missing key both fall back to 200.
            val distanceA = params?.getParam("distance_a", DISTANCE_THRESHOLD) ?: DISTANCE_THRESHOLD
            if(distance > distanceA) {
                return null
            }
            val distanceB = params?.getParam("distance_b", DISTANCE_THRESHOLD) ?: DISTANCE_THRESHOLD
            // stay_x is in seconds and is turned into milliseconds, so the default 180 gives
            // 180000.
            val year = params?.getParam("stay_x", DETECT_DURATION) ?: DETECT_DURATION
            val detectDuration = year * 1000
            val locationResult = LocationService.getInstance().getLatLng()
            // When no location is available this check is skipped and a monitor can still be
            // created.
            locationResult?.let {
                // This local shadows the distance parameter; it is the driver's current distance
                // to the destination in metres, cut to a whole number.
                val distance = DistanceUtil.getDistance(order.mToLat, order.mToLng,
                    it.latitude, it.longitude).toLong()
                if(distance >= distanceB) {
                    return null
                }
            }
            ApiLogger.getInstance().log(TAG, "开启监控")
            if (!monitorOrderCache.contains(order.mOrderId)) {
                monitorOrderCache.add(order.mOrderId)
                return EndChargeDelayBehaviorMonitor(order.mOrderId,
                        order.mToLng, order.mToLat, distanceB, detectDuration)
            }
            return null
        }

        private const val TAG = "EndChargeDelayBehaviorMonitor"

    }

    /**
     * Holds the two detectors added by start; every polling tick feeds the same distance to each
     * of them.
     */
    private val _detectors by lazy { mutableListOf<Detector>() }
    private val orderIdToMonitor = orderIdToMonitor
    private val destLng: Double = destLng
    private val destLat: Double = destLat
    /**
     * Receives distance_b from newInstance, and both detectors share it.
     */
    private val distanceDetectThreshold: Int = distanceDetectThreshold
    private val detectDurationInMillis: Int = detectDurationInMillis

    private var _futureTask: ScheduledFuture<*>? = null


    private var _started = false


    /**
     * A one-shot wrapper: once performDetect returns true, later detect calls do nothing, so each
     * detector broadcasts at most once.
     */
    private abstract class Detector {
        private var _finishFlag = false

        protected abstract fun performDetect(distance: Long): Boolean
        fun detect(distance: Long) {
            if (!_finishFlag) {
                if (performDetect(distance)) {
                    _finishFlag = true
                }
            }
        }

        protected fun notifyBehaviorDetected(behaviorEnum: Int) {
            BroadcastUtil.sendBroadcast(
                ACTION_END_CHARGE_BEHAVIOR_TIMEOUT
            ) {
                it.putExtra(EXTRA_KEY_BEHAVIOR, behaviorEnum)
            }
        }
    }

    private class StayAroundDestDetector(private val detectDurationInMillis: Int,
                                         private val distanceThreshold: Int) : Detector() {
        /**
         * The deadline is fixed when the detector is built in start, so the stay duration counts
         * from start, not from when the driver arrived.
         */
        private val detectEndTimePoint: Long = SystemClock.elapsedRealtime() + detectDurationInMillis

        /**
         * Moving beyond the threshold ends this detector silently. Staying within it past the
         * deadline broadcasts behavior 1. With threshold 200 and 180000 ms, a driver who stays
         * within 150 m for over 180 s triggers it once.
         */
        override fun performDetect(distance: Long): Boolean {
            if (distance > distanceThreshold) {
                return true
            }
            return if (SystemClock.elapsedRealtime() > detectEndTimePoint) {
                notifyBehaviorDetected(BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE)
                true
            } else {
                false
            }
        }
    }

    private class StayAwayFromDestDetector(private val distanceThreshold: Int) : Detector() {
        /**
         * Broadcasts behavior 2 the first time the distance exceeds the threshold. Because it is
         * one-shot, it can still fire after behavior 1 has been sent.
         */
        override fun performDetect(distance: Long): Boolean {
            return if (distance > distanceThreshold) {
                notifyBehaviorDetected(BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE)
                true
            } else {
                false
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        when (intent.action) {
            "action_end_charge_success",
            "action_order_canceled_by_driver",
            "action_order_cancel_by_passenger" -> {
                // Only broadcasts whose params_oid matches the monitored order stop monitoring;
                // other orders are ignored.
                intent.getStringExtra("params_oid")?.let {
                    if (orderIdToMonitor == it) {
                        stop()
                    }
                }
            }

            "action_order_status_changed" -> {
                // Any status change for this order stops monitoring except status 4. A missing
                // status defaults to 12, which also stops it. Oid and status come in the
                // status-changed bundle, as the senders put them.
                val bundle = intent.getBundleExtra("parameter_status_changed_bundle")
                if (orderIdToMonitor == bundle?.getString("parameter_order_change_oid")) {
                    val passengerCancel = bundle.getInt("parameter_order_change_status",
                        12) == 4
                    if (!passengerCancel) {
                        stop()
                    }
                }
            }
            "action_order_serving_activity_finished", "didi.intent.action.loginOut_success" -> {
                stop()
            }
        }
    }

    fun start() {
        // Repeated calls are ignored while already started.
        if (_started) {
            return
        }
        BroadcastUtil.registerReceiver(this,
            "action_end_charge_success",
            "action_order_status_changed",
            "action_order_canceled_by_driver",
            "action_order_cancel_by_passenger",
            "action_order_serving_activity_finished",
            "didi.intent.action.loginOut_success")
        _started = true
        _detectors.add(StayAroundDestDetector(detectDurationInMillis, distanceDetectThreshold))
        _detectors.add(StayAwayFromDestDetector(distanceDetectThreshold))
        // The first tick runs after a 3000 ms delay, then every 3000 ms. A tick with no location
        // is skipped and does not reach the detectors.
        _futureTask = Schedulers.scheduleAtFixedRate(
            {
                val locationResult = LocationService.getInstance().getLatLng()
                locationResult?.also {
                    ApiLogger.getInstance().log(TAG,
                            "目的地经纬度——lat：" + destLat + "  lng：" + destLng + " 司机经纬度——lat："
                                    + it.latitude + "  lng：" + it.longitude)
                    val distance = DistanceUtil.getDistance(destLat, destLng,
                        it.latitude, it.longitude).toLong()
                    _detectors.forEach { detector ->
                        detector.detect(distance)
                    }
                }
            },
            DETECT_INTERVAL_IN_MILLIS,
            DETECT_INTERVAL_IN_MILLIS
        )
    }


    /**
     * Does nothing unless started, so several stopping broadcasts unregister only once.
     */
    private fun stop() {
        if (!_started) {
            return
        }
        _started = false
        _futureTask?.also {
            // Passing true allows an in-progress tick to be interrupted.
            it.cancel(true)
        }
        BroadcastUtil.unregisterReceiver(this)
    }

}

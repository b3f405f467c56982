/*
 * Holds the disable info shown by the intercept page and, when the status is closed and the header
 * end time is still ahead, counts down to it and then publishes null. The fragment calls setupWith
 * to seed pageInfo from its arguments, and DisallowInfoObserver watches pageInfo, binding real
 * values and animating the page out on null. Any running timer is cancelled when the view model is
 * cleared.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.orderselector.constants.OpenStatus
import com.didi.sdk.business.orderselector.time.ServerTimeHolder
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.view.instant_list.CountDownListener
import com.didi.sdk.business.orderselector.view.instant_list.OrderCountDownTimer
import com.didi.sdk.tools.utils.TimerCount

class TimeFenceInterceptViewModel: ViewModel() {
    private val _pageInfo = MutableLiveData<OrderSelectorDisableInfo>()
    val pageInfo: LiveData<OrderSelectorDisableInfo> = _pageInfo

    private val _disallowTimeCountListener = object : CountDownListener() {
        override fun onFinish() {
            // Null is the signal for observers to close the page.
            _pageInfo.value = null
        }

        override fun onTick(timeLeft: Long) {
        }
    }

    private var _disallowTimer: TimerCount? = null

    /**
     * Does nothing when the arguments carry no "disallowInfo" parcelable; calling it again
     * re-emits the info and restarts any countdown.
     */
    fun setupWith(page: TimeFenceInterceptFragment) {
        page.arguments?.getParcelable<OrderSelectorDisableInfo>("disallowInfo")?.let { info ->
            _pageInfo.value = info

            if (info.status == OpenStatus.CLOSED.code) {
                // 判断是否需要倒计时
                val lastTimeLeft = info.headerInfo?.takeIf {
                    it.endTime > 0
                }?.let { headerInfo ->
                    headerInfo.endTime - ServerTimeHolder.serverTime()
                }?.takeIf { timeLeft ->
                    timeLeft > 0
                }

                if (lastTimeLeft != null) {
                    startDisallowCountDown(lastTimeLeft)
                }
            }
        }
    }

    override fun onCleared() {
        stopDisallowCountDown()
        super.onCleared()
    }

    private fun startDisallowCountDown(timeLeftInSeconds: Long) {
        // Cancelling first keeps at most one timer driving the shared listener when a countdown is
        // restarted.
        stopDisallowCountDown()
        _disallowTimer = OrderCountDownTimer(timeLeftInSeconds, _disallowTimeCountListener).also {
            it.start()
        }
    }

    private fun stopDisallowCountDown() {
        _disallowTimer?.cancel()
    }
}

/*
 * Gathers the home page's data in rounds: EventBus2.post turns request bits into a RequestHandler,
 * stores it as requestHandler and starts it. Each answer fills part of the round's shared
 * HomePageInfo and counts the in-flight counter down. checkFinish hands that object to the round's
 * callback once nothing is in flight, bit 8 is cleared and the round is not cancelled. A new post
 * cancels the running round and carries its uncleared bits over.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.foundation.net.NetRequest
import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationRefreshButton
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomePopInfo
import com.peltelin.driver.home.model.HomeResponse
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.sdk.util.CityIdUtil.NGeoReverseResponse
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 首页数据仓库：按事件位发出首页请求，全部返回后把汇总的 HomePageInfo 交给回调
 */
object HomeRepository {

    /**
     * 首页请求全部结束
     */
    interface Callback {
        fun onRequestFinish(homePageInfo: HomePageInfo)
    }

    /**
     * Request bits: 2 and 4 header, 8 city id, 32 hot map, 64 reward, 512 location info. A posted
     * event is any OR of them.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EventType

    /**
     * The handler of the round in flight; null when none runs.
     */
    @JvmStatic
    var requestHandler: RequestHandler? = null

    /**
     * Drops the finish callback of a handler whose round is over; null releases nothing.
     */
    @JvmStatic
    fun release(handler: RequestHandler?) {
        // Sets that handler's callback to null, so a later checkFinish on it reaches nobody;
        // nothing else of the handler changes.
        handler?.cancelCallbacks(handler, null)
    }

    /**
     * 首页刷新事件总线：post 一个事件位即开始一轮请求
     */
    object EventBus2 {

        /**
         * Read only when post builds a handler, so setCallback affects the next round, not the one
         * in flight.
         */
        private var callback: Callback? = null

        /**
         * The home page's views registered while attached; a round's answer goes to the callback
         * alone, so nothing is delivered to them.
         */
        private val subscribers = java.util.concurrent.CopyOnWriteArraySet<Any>()

        @JvmStatic
        fun getInstance(): EventBus2 = this

        fun register(subscriber: Any) {
            subscribers.add(subscriber)
        }

        fun unregister(subscriber: Any) {
            subscribers.remove(subscriber)
        }

        fun setCallback(callback: Callback?) {
            this.callback = callback
        }

        /**
         * Cancels the round in flight, if any.
         */
        fun clear() {
            val handler = requestHandler
            requestHandler = null
            handler?.cancel()
        }

        /**
         * Starts a round for the event's bits. A round still in flight is cancelled and its bits
         * are merged into the new one, so no asked-for part is lost.
         */
        @JvmStatic
        fun post(@EventType flag: Int) {
            var flags = flag
            val running = requestHandler
            // isActive turns false only through cancel, so a round that has already called back
            // still counts here and its uncleared bits are merged. Example: a round holding 66 (2
            // or 64) followed by post(32) gives a new round of 98.
            if (running != null && running.isActive()) {
                flags = flags or running.flags
                running.cancel()
            }
            val handler = RequestHandler(flags, HomePageInfoCallback(callback))
            requestHandler = handler
            handler.start()
        }
    }

    /**
     * A request's listener that hands an answer with errno 0 to [success] and a failure (or an
     * empty answer, or one with another errno) to [fail], after the matching hook.
     */
    open class InnerCallback<T>(
        private val success: (T) -> Unit,
        private val fail: (BaseNetResponse?) -> Unit
    ) : NetListener<T> {

        override fun onSuccess(tag: String?, data: T?) {
            // Failure covers a null answer and a BaseNetResponse with nonzero errno: errno 1 runs
            // onResponseError, then fail with that response. A T that is not a BaseNetResponse
            // reaches fail as null, and when non-null it always succeeds.
            if (data == null || (data is BaseNetResponse && data.errno != 0)) {
                onResponseError(data)
                fail(data as? BaseNetResponse)
            } else {
                onResponseSuccess(data)
                success(data)
            }
        }

        override fun onFailure(tag: String?, response: BaseNetResponse?) {
            onFail(response)
            fail(response)
        }

        open fun onFail(response: BaseNetResponse?) {
        }

        open fun onResponseError(response: T?) {
        }

        open fun onResponseSuccess(response: T) {
        }
    }

    /**
     * 一轮首页请求：按位发出请求，计数在途请求，全部返回后回调一次
     */
    class RequestHandler(@EventType flags: Int, private var callback: Callback?) {

        internal var flags: Int = flags
            private set

        /**
         * Filled by every callback of the round and passed whole to the finish callback, only
         * partly filled when some requests failed.
         */
        val homePageInfo = HomePageInfo()

        private val cancelled = AtomicBoolean(false)

        private val inFlight = AtomicInteger(0)

        /**
         * Lets the finish callback fire at most once per round, even when two answers reach zero
         * together.
         */
        private val finished = AtomicBoolean(false)

        /**
         * A request waiting for the city id; none of this round's requests waits for it.
         */
        private var pendingRequest: Any? = null

        private var headerTask: Any? = null
        private var hotMapTask: Any? = null
        private var locTask: Any? = null

        /**
         * A failed header leaves headerInfo unset and sets isNetError; both outcomes count the
         * request as done.
         */
        private val headerInfoCallback = object : InnerCallback<HomeResponse<HomePageInfo.HeaderInfo>>(
            { homePageInfo.headerInfo = it.data; onRequestDone() },
            { homePageInfo.isNetError = true; onRequestDone() }) {}

        private val hotMapInfoCallback = HotMapInfoCallback(this, { onRequestDone() }, { onRequestDone() })

        /**
         * On failure locInfo still gets an object, with viewStatus -1; both paths post the loading
         * status false through onLocDone.
         */
        private val locInfoCallback = object : InnerCallback<NGeoReverseResponse>(
            { homePageInfo.locInfo = it.data; onLocDone() },
            { homePageInfo.locInfo = NGeoReverseResponse.GeoReverseResponse().apply { viewStatus = -1 }; onLocDone() }) {}

        private val rewardInfoCallback = object : InnerCallback<HomeRewardInfo>({ response ->
            response.data?.let { data ->
                homePageInfo.rewardInfo = HomePageInfo.RewardInfo(data.items, data.head)
                // bannerInfo is set only for a non-empty banner list, with isCompact == 1 as its
                // flag; a null data copies nothing yet still counts the request as done.
                homePageInfo.bannerInfo = data.banners?.takeIf { it.isNotEmpty() }
                    ?.let { HomePageInfo.BannerInfo(data.isCompact == 1, it) }
                homePageInfo.webCards = data.webCards
                homePageInfo.newDriverActivity = data.newDriverActivity
            }
            onRequestDone()
        }, { onRequestDone() }) {}

        /**
         * Sends this round's requests; a round with nothing to send finishes at once.
         */
        fun start() {
            PerformRequestAction(this).invoke()
            // This check still holds back while bit 8 is set or the round is cancelled.
            checkFinish()
        }

        fun isActive(): Boolean = !cancelled.get()

        fun cancel() {
            CancelRequestAction(this).invoke()
        }

        /**
         * Hands out the flag object itself; once it is set, checkFinish never calls back.
         */
        fun cancelled(h: RequestHandler): AtomicBoolean = h.cancelled

        /**
         * Replaces the handler's finish callback; null drops it.
         */
        fun cancelCallbacks(h: RequestHandler, callback: Callback?) {
            h.callback = callback
        }

        fun headerInfoCallback(h: RequestHandler): Any = h.headerInfoCallback

        fun hotMapInfoCallback(h: RequestHandler): Any = h.hotMapInfoCallback

        fun locInfoCallback(h: RequestHandler): Any = h.locInfoCallback

        fun rewardInfoCallback(h: RequestHandler): Any = h.rewardInfoCallback

        /**
         * How many requests of the handler are in flight.
         */
        fun requestCount(h: RequestHandler): Int = h.inFlight.get()

        /**
         * The live counter, not a copy; changing it moves the point at which checkFinish lets the
         * round finish.
         */
        fun pending(h: RequestHandler): AtomicInteger = h.inFlight

        /**
         * Infix and binds tighter than !=, so this is (flags and flag) != 0: flags 74 with flag 8
         * gives 8, so true.
         */
        fun hasFlag(h: RequestHandler, flag: Int): Boolean = h.flags and flag != 0

        fun clearFlag(h: RequestHandler, flag: Int) {
            h.flags = h.flags and flag.inv()
        }

        /**
         * The header request, or null when the handler is no longer active.
         */
        fun headerInfoTask(h: RequestHandler): Any? {
            if (!HeaderInfoActiveAction(h).invoke()) return null
            return h.send(API_HEADER, h.headerInfoCallback)
        }

        fun hotMapInfoTask(h: RequestHandler): Any? {
            if (!HotMapInfoActiveAction(h).invoke()) return null
            return h.send(API_HOT_MAP, h.hotMapInfoCallback)
        }

        fun locInfoTask(h: RequestHandler): Any? {
            // A sticky true goes out before the request; onLocDone posts the false on either
            // outcome, and a subscriber that registers later still receives the last sticky
            // status.
            if (!LocInfoActiveAction(h).invoke()) return null
            // The location row's refresh button spins until the answer is in.
            EventBus.getDefault().postSticky(HomeLocationRefreshButton.LoadingStatus(true))
            return h.send(API_LOC_INFO, h.locInfoCallback)
        }

        /**
         * Sends the reward request; it counts itself among the requests in flight.
         */
        fun rewardInfoTask(h: RequestHandler): Any? {
            if (!RewardInfoActiveAction(h).invoke()) return null
            // Counting before send keeps the counter above zero even if the answer arrives before
            // send returns; counting after could let it reach zero early and finish the round.
            h.inFlight.incrementAndGet()
            return h.send(API_REWARD, h.rewardInfoCallback)
        }

        fun storeHeader(h: RequestHandler, task: Any) {
            h.headerTask = task
        }

        fun storeHotMap(h: RequestHandler, task: Any) {
            h.hotMapTask = task
        }

        fun storeLoc(h: RequestHandler, task: Any) {
            h.locTask = task
        }

        private fun send(path: String, listener: NetListener<*>): Any? {
            // Only the path is set; the answer goes to the listener, and send's return value is
            // handed back as the task.
            val request = NetRequest.Builder().path(path).build()
            return NetClient.getInstance().send(request, listener)
        }

        private fun onLocDone() {
            EventBus.getDefault().postSticky(HomeLocationRefreshButton.LoadingStatus(false))
            onRequestDone()
        }

        private fun onRequestDone() {
            inFlight.decrementAndGet()
            checkFinish()
        }

        /**
         * Calls back once, when no request is in flight and the city id is no longer awaited.
         */
        private fun checkFinish() {
            // Example: two requests in flight and bit 8 clear: the first answer leaves 1 and
            // returns here, the second leaves 0 and calls back.
            if (inFlight.get() > 0 || hasFlag(this, 8) || cancelled.get()) return
            // Only the first caller passes; after release the callback is null and nothing is
            // called.
            if (finished.compareAndSet(false, true)) {
                callback?.onRequestFinish(homePageInfo)
            }
        }

        companion object {
            const val API_HEADER = "dGetHomeHeader/index"
            const val API_HOT_MAP = "dGetHomePopInfo/index"
            /** The reverse geocode of the current fix (its lat/lng go with every request). */
            const val API_LOC_INFO = "dGeoReverse/index"
            const val API_REWARD = "dGetHomeReward/index"

            /**
             * The request that waits for the city id, if any.
             */
            @JvmStatic
            fun getPending(h: RequestHandler): Any? = h.pendingRequest

            @JvmStatic
            fun getCounter(h: RequestHandler): AtomicInteger = h.inFlight

            /**
             * Marks the part of the given bits as done and finishes the round when nothing else
             * is awaited.
             */
            @JvmStatic
            fun updateState(h: RequestHandler, flag: Int) {
                // Example: a round with only bit 8 left and nothing in flight finishes here: flags
                // become 0 and checkFinish calls back.
                h.clearFlag(h, flag)
                h.checkFinish()
            }

            /**
             * Sends a request that waited for the city id; Unit stands for none.
             */
            @JvmStatic
            fun sendRequest(h: RequestHandler, request: Any) {
                // Anything but a NetRequest, Unit included, is ignored; a sent request's answer
                // goes through the hot-map callback and so through onRequestDone.
                if (request is NetRequest) {
                    h.pendingRequest = null
                    NetClient.getInstance().send(request, h.hotMapInfoCallback)
                }
            }
        }
    }
}

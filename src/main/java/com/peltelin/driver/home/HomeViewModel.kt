/*
 * Holds the home screen's state as LiveData and drives its refreshes by posting integer event
 * flags to HomeRepository.EventBus2, which returns the assembled HomePageInfo through
 * onRequestFinish. Location gates part of the work: refreshAll either proceeds at once when
 * LocationService already has a last location, or registers as a listener and parks request flags
 * in _pendingRequestFlag until the first fix arrives. Broadcasts, HomeMsgDb changes and two
 * self-rescheduling main-thread loops also trigger refreshes, and onCleared undoes each of those
 * registrations. Partial responses are merged into private fields, which generateHomeListData
 * turns into the ordered adapter list.
 */
package com.peltelin.driver.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.business.api.OrderPushHandler
import com.didi.sdk.business.api.fiveoiwejuas.MessageBusProxy
import com.didi.sdk.business.broadorder.BroadOrderManager
import com.peltelin.driver.sdk.BaseRawActivity
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.gsui.main.MainActivity
import com.peltelin.driver.home.component.mainview.HomeListAdapter.ItemData
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomePopInfo
import com.peltelin.driver.home.model.HomeRewardInfo.Data
import com.peltelin.driver.msg.MsgHelper
import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.msg.db.HomeMsgDb
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetListener
import com.peltelin.driver.gsui.fiveoiwejuas.IndexMenuApi
import com.peltelin.driver.nmodel.NIndexMenuResponse
import com.peltelin.driver.nmodel.NIndexMenuResponse.Data.DriverInfo
import com.peltelin.driver.sdk.locationservice.LocationService
import com.peltelin.driver.sdk.location.MvpLocation
import com.peltelin.driver.sdk.location.MvpLocationListener
import com.peltelin.driver.sdk.util.CityIdUtil.NGeoReverseResponse.GeoReverseResponse

/**
 * Registers itself in init as the repository callback and as a HomeMsgDb listener, so an instance
 * stays attached to those singletons until onCleared runs.
 */
class HomeViewModel : ViewModel(), HomeRepository.Callback, HomeMsgDb.DataChangedListener, MvpLocationListener {

    private val _pageTitleInfo = MutableLiveData<DriverInfo>()
    val pageTitleInfo: LiveData<DriverInfo> = _pageTitleInfo

    private val _menus = MutableLiveData<List<NIndexMenuResponse.Data.Menu>?>()

    /** 金刚位菜单 */
    val menus: LiveData<List<NIndexMenuResponse.Data.Menu>?> = _menus

    private val _checkLocPermissionFlag = MutableLiveData(false)
    val checkLocPermissionFlag: LiveData<Boolean> = _checkLocPermissionFlag

    private val _list = MutableLiveData<List<ItemData>>()
    val list: LiveData<List<ItemData>> = _list

    private val _netErrorFlag = MutableLiveData(false)
    val netErrorFlag: LiveData<Boolean> = _netErrorFlag

    /**
     * A single shared instance that is appended whenever the list has no content entries; it is
     * never replaced.
     */
    private var _emptyViewInfo = HomePageInfo.EmptyViewInfo()

    private var _headerInfo: HomePageInfo.HeaderInfo? = null
    private var _webCards: List<Data.WebCard>? = null

    private var _banners: HomePageInfo.BannerInfo? = null
    private var _newDriverActivity: Data.NewDriverActivity? = null
    private var _rewardInfo: HomePageInfo.RewardInfo? = null
    /**
     * Pending messages are read from MsgHelper on each finished request and placed between the
     * new-driver cards and the reward content.
     */
    private var _blockMessages: List<HomeMsg>? = null
    private var _locInfo: GeoReverseResponse? = null
    private var _hotMapInfo: HomePopInfo.HotMapInfo? = null

    /**
     * 是否有金刚位
     */
    private var mHasJinGangWei = false

    /**
     * 已经注册了定位监听后，就不要多次注册
     */
    private var isLocListenerRegistered = false

    /**
     * 是否已经定过一次位了
     */
    var hasLoc = false

    /**
     * 是否拒绝了定位权限
     */
    private var _refuseLocPermissionFlag = false

    /**
     * 首页热力图轮询任务
     */
    private val _loopHotMapTask: Runnable = HotMapTask(this)

    /**
     * 轮询定位任务
     */
    private val _loopLocTask: Runnable = LoopLocTask(this)

    /**
     * Any of the three registered broadcast actions posts flag 4, but only through
     * refreshAnyOtherIfAllow, so broadcasts received while the home screen is hidden are dropped
     * rather than queued.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshAnyOtherIfAllow(4)
        }
    }

    /**
     * 等定位返回后再刷新的请求
     */
    private var _pendingRequestFlag = 0

    /**
     * The two loop tasks, each run on the main thread at its interval while the view model lives.
     */
    private val _loops: List<Runnable> = listOf(
        LoopRunner(_loopHotMapTask, LOOP_HOT_MAP_MS),
        LoopRunner(_loopLocTask, LOOP_LOC_MS)
    ).onEach { Schedulers.executeOnMainThreadDelay(it, it.interval) }

    /**
     * Runs the task, then posts itself again after the interval.
     */
    private class LoopRunner(private val task: Runnable, val interval: Long) : Runnable {
        /**
         * The same runner object is posted again after each run, which is what lets onCleared
         * remove it by reference; the interval runs from the end of one run to the start of the
         * next.
         */
        override fun run() {
            task.run()
            Schedulers.executeOnMainThreadDelay(this, interval)
        }
    }

    /**
     * Runs after the property initializers, so both loops are already posted when these
     * registrations happen.
     */
    init {
        HomeRepository.EventBus2.setCallback(this)
        BroadcastUtil.registerReceiver(mReceiver, BroadOrderManager.ACTION_STRIVE_SUCCESS, "action.get.dayinfo", "ACTION_GET_PAYMENT")
        HomeMsgDb.getInstance().addDataChangedListener(this)
    }

    /**
     * Undoes the registrations made in init and the location listener, including the HomeMsgDb data
     * listener.
     */
    override fun onCleared() {
        LocationService.getInstance().removeListener(this)
        HomeMsgDb.getInstance().removeDataChangedListener(this)
        // Removes the LoopRunner wrappers, not the inner tasks, because the wrappers are what was
        // posted.
        _loops.forEach { Schedulers.removeTaskFromMainThread(it) }
        // Once the callback is detached, later repository results no longer reach onRequestFinish
        // of this cleared instance.
        HomeRepository.EventBus2.setCallback(null)
        HomeRepository.EventBus2.clear()
        BroadcastUtil.unregisterReceiver(mReceiver)
        super.onCleared()
    }

    /**
     * 刷新首页，已有定位时直接处理，否则等待定位返回
     */
    fun refreshAll() {
        // Flag 66 is posted unconditionally here, unlike the gated posts made through
        // refreshAnyOtherIfAllow.
        HomeRepository.EventBus2.post(66)
        val locationService = LocationService.getInstance()
        // With a cached location, hasLoc becomes true before continueRefreshOther runs, so its
        // location-based flags are posted immediately; without one, they are parked until
        // onLocationChanged.
        if (locationService.lastLocation != null) {
            doSomethingAfterGetLocation()
        } else {

            hasLoc = false
            observeLocationUntilNoNull()
        }
        continueRefreshOther(66)
        refreshIndexMenu()
    }

    /**
     * 首页菜单：司机信息与金刚位
     */
    private fun refreshIndexMenu() {
        IndexMenuApi().getIndexMenu(object : NetListener<NIndexMenuResponse> {
            override fun onSuccess(tag: String?, data: NIndexMenuResponse?) {
                // Errors and empty payloads leave the current title and menus untouched.
                if (data == null || data.errno != 0 || data.data == null) {
                    return
                }
                // postValue lets this callback update LiveData from any thread; a missing
                // driverInfo keeps the previous title.
                data.data.driverInfo?.let { _pageTitleInfo.postValue(it) }
                // An empty menu list is still posted, so observers receive an empty list while
                // mHasJinGangWei is false.
                mHasJinGangWei = !data.data.menus.isNullOrEmpty()
                _menus.postValue(data.data.menus)
            }

            override fun onFailure(tag: String?, response: BaseNetResponse?) {
            }
        })
    }

    /**
     * Whether no round of home requests is in flight.
     */
    fun isFinished(): Boolean = HomeRepository.requestHandler == null

    /**
     * Posts flag 4 directly, bypassing the top-activity and foreground checks that the broadcast
     * path applies to the same flag.
     */
    fun refreshDataPanel() {
        HomeRepository.EventBus2.post(4)
    }

    /**
     * Merges rather than replaces: a section absent from this response keeps its previous value,
     * so the results of separate requests accumulate.
     */
    override fun onRequestFinish(homePageInfo: HomePageInfo) {
        homePageInfo.headerInfo?.let { _headerInfo = it }
        // Banners, web cards and the new-driver activity are replaced only when rewardInfo is
        // present, and then even with null values, so they change as one group.
        homePageInfo.rewardInfo?.let { _rewardInfo = it; _banners = homePageInfo.bannerInfo; _webCards = homePageInfo.webCards; _newDriverActivity = homePageInfo.newDriverActivity }
        homePageInfo.locInfo?.let { _locInfo = it }
        homePageInfo.hotMapInfo?.let { _hotMapInfo = it }
        // The error flag is overwritten on every result, so a successful one resets it to false.
        _netErrorFlag.postValue(homePageInfo.isNetError)
        // Reading pending messages and building the list both happen inside the task given to
        // executeSequencely, after the fields above are set.
        Schedulers.executeSequencely {
            _blockMessages = MsgHelper.getPendingMsgs()
            _list.postValue(generateHomeListData())
        }
    }

    /**
     * Builds the adapter order as location, banners, header, then either the empty view or the
     * content sections. For example, with only a header and one reward item, the list is header,
     * reward head, reward item.
     */
    private fun generateHomeListData(): List<ItemData> {
        val realListData: MutableList<ItemData> = ArrayList()
        if (_locInfo != null) {
            // Hot map info may be null here; a location alone is enough to add the entry.
            realListData.add(HomePageInfo.LocationInfo(_locInfo!!, _hotMapInfo))
        }

        if (_banners != null) realListData.add(_banners!!)

        if (_headerInfo != null) {
            realListData.add(_headerInfo!!)
        }

        // 既没活动，也没图文消息的时候，显示空白界面
        if (_blockMessages.isNullOrEmpty() && _rewardInfo?.items.isNullOrEmpty()
            && _webCards.isNullOrEmpty() && _newDriverActivity == null
        ) {
            // The emptiness check ignores location, banners and header, so with a location and
            // nothing else the result is LocationInfo followed by the empty view.
            realListData.add(_emptyViewInfo)
            return realListData
        }

        if (_newDriverActivity != null) {
            realListData.add(_newDriverActivity!!.header)
            realListData.addAll(_newDriverActivity!!.cards)
        }

        if (_blockMessages != null) {
            realListData.addAll(_blockMessages!!)
        }

        // The reward head is added once, only when at least one web card or reward item follows
        // it, and it takes rewardInfo's header, which is null when rewardInfo is null.
        if (!_webCards.isNullOrEmpty()
            || !_rewardInfo?.items.isNullOrEmpty()
        ) {
            realListData.add(Data.Head.get(_rewardInfo?.header))
        }

        _webCards?.let {
            realListData.addAll(it)
        }

        _rewardInfo?.items?.let {
            realListData.addAll(it)
        }

        return realListData
    }

    /**
     * Only flag 66 has any effect here; other values do nothing.
     */
    private fun continueRefreshOther(@HomeRepository.EventType flag: Int) {
        if (flag == 66) {
            if (isLocBasedRequestEnable()) {
                refreshAnyOtherIfAllow(552)
            } else {
                // Bits accumulate by OR, so repeated calls before a fix leave the same value: 8 or
                // 0x200 gives 0x208.
                _pendingRequestFlag = _pendingRequestFlag or 8 or 0x200
            }
        }
    }

    override fun onDeleteMsg(msg: HomeMsg) {
        // All three message listeners share this rule: only messages reporting needRefresh trigger
        // flag 64, and only while the home screen is on top and the app is in the foreground.
        if (msg.needRefresh()) {
            refreshAnyOtherIfAllow(64)
        }
    }

    override fun onInsertMsg(msg: HomeMsg) {
        if (msg.needRefresh()) {
            refreshAnyOtherIfAllow(64)
        }
    }

    override fun onUpdateMsg(msg: HomeMsg) {
        if (msg.needRefresh()) {
            refreshAnyOtherIfAllow(64)
        }
    }

    /**
     * Gate for posting: nothing is posted unless MainActivity is the top activity and the app is
     * in the foreground; otherwise the flag is discarded.
     */
    private fun refreshAnyOtherIfAllow(@HomeRepository.EventType flag: Int) {
        // 当前是首页并且可见时候才会刷新
        if (BaseRawActivity.getTopActivity() is MainActivity) {
            val appService = AppStateService.getInstance()
            if (appService.isForeground()) {
                HomeRepository.EventBus2.post(flag)
            }
        }
    }

    private fun observeLocationUntilNoNull() {
        // The flag prevents adding the same listener twice when refreshAll runs repeatedly before
        // a fix.
        if (!isLocListenerRegistered) {
            isLocListenerRegistered = true
            LocationService.getInstance().addListener(this)
        }
    }

    override fun onLocationChanged(location: MvpLocation) {
        // The listener is removed on the first fix, so it acts once per registration.
        LocationService.getInstance().removeListener(this)
        // 先处理等待定位的刷新请求
        if (_pendingRequestFlag != 0) {
            // Pending flags are cleared even when refreshAnyOtherIfAllow drops them because the
            // home screen is not visible.
            refreshAnyOtherIfAllow(_pendingRequestFlag)
            _pendingRequestFlag = 0
        }
        doSomethingAfterGetLocation()
    }

    private fun doSomethingAfterGetLocation() {
        // Setting hasLoc is what later lets continueRefreshOther post immediately instead of
        // parking flags.
        hasLoc = true
        // 定位后刷新一下数据
        val orderPushHandler = OrderPushHandler.getInstance()
        orderPushHandler.refresh()
        MessageBusProxy.getInstance().flush()
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
    }

    /**
     * 是否已有定位，可以执行基于定位的请求
     */
    private fun isLocBasedRequestEnable(): Boolean {
        return hasLoc
    }

    fun notifyCheckLocPermission(hasFocus: Boolean) {
        // Uses setValue, so it must be called on the main thread, and observers see the change
        // synchronously.
        _checkLocPermissionFlag.value = hasFocus
    }

    companion object {
        /** 热力图轮询间隔 */
        private const val LOOP_HOT_MAP_MS = 60_000L

        /** 定位信息轮询间隔 */
        private const val LOOP_LOC_MS = 30_000L

        var HHDRIVER_UPDATE_REWARD_WEB_SIZE = "hhdriver_update_reward_web_size"
    }
}

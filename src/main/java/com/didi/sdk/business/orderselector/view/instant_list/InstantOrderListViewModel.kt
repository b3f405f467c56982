/*
 * Runs the instant-order list page: it keeps the LiveData the page watches, starts list and grab
 * requests through an InstantOrderRequestManager, and runs two countdowns, one to the next
 * automatic refresh and one before the page closes. setup must run first, because the request
 * manager reads the lifecycle owner through a non-null assertion. Each list request clears the
 * dirty flag; a dirty flag still set when the page restarts triggers an automatic refresh. The
 * request callbacks get this object and report back through the internal members near the end,
 * which change grab state, loading, sort types and notices. onCleared cancels both countdowns,
 * releases the request manager and stops observing the lifecycle.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.factory.InstantOrderListItemFactory
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.track.OrderSelectorTracker
import com.didi.sdk.business.orderselector.utils.OrderSelectorTimeUtil
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.model.GrabLoadingState
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSortInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity
import com.didi.sdk.business.orderselector.view.SessionIdProvider
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.Schedulers

open class InstantOrderListViewModel : ViewModel(), LifecycleObserver, OrderSelectorActivity.ViewTouchEventDispatcher, SessionIdProvider {
    companion object {
        /**
         * These defaults are read from resources once, when the companion is first used, and fill
         * in a grab notice whose answer has an empty title or message.
         */
        val DEFAULT_GRAB_INTERCEPT_TITLE: String =
            ResourceUtils.getString(R.string.order_grab_result_tips_title_default)

        val DEFAULT_GRAB_INTERCEPT_CONTENT: String =
            ResourceUtils.getString(R.string.order_grab_result_tips_msg_default)

        val DEFAULT_GRAB_INTERCEPT_BUTTON: String =
            ResourceUtils.getString(R.string.continue_pick_order)
    }

    private val _pageInfo = MutableLiveData<OrderSelectorPageType>()
    val pageInfo: LiveData<OrderSelectorPageType> = _pageInfo
    private val _grabNoticeDialogInfo = MutableLiveData<DialogServiceProvider.DialogInfo>()
    val grabNoticeDialogInfo: LiveData<DialogServiceProvider.DialogInfo> = _grabNoticeDialogInfo
    /**
     * The dialog click listener is created once with this view model, so every grab notice uses
     * the same button callback.
     */
    val grabBtnClickCallback: DialogServiceProvider.ButtonClickCallback = DialogClickListener(this)

    private val _interceptDialogInfo = MutableLiveData<OnlineStateServiceProvider.SetOnlineStatusResponse>()
    /**
     * It is exposed as the same MutableLiveData as the private field, so anyone holding it can
     * post to it.
     */
    val interceptDialogInfo: MutableLiveData<OnlineStateServiceProvider.SetOnlineStatusResponse> = _interceptDialogInfo

    private val _grabLoadingStatus = MutableLiveData(GrabLoadingState(false, null))
    val grabLoadingStatus: LiveData<GrabLoadingState> = _grabLoadingStatus

    private val _toastInfo = MutableLiveData<String>()
    val toastInfo: LiveData<String> = _toastInfo

    private val _sortTypeInfo = MutableLiveData(OrderSelectorSortInfo())
    /**
     * Because this is a var, assigning it a new LiveData makes it stop following _sortTypeInfo.
     */
    var sortTypeInfo: LiveData<OrderSelectorSortInfo> = _sortTypeInfo

    private val _refreshLayoutState = MutableLiveData<RefreshLayoutState>()
    val refreshLayoutState: LiveData<RefreshLayoutState> = _refreshLayoutState

    /**
     * Collects every touch passed to dispatchTouchEvent; each request wraps it in a new
     * OrderSelectorCheatModel.
     */
    private val touchEventHolder = BroadOrderCheatModel()

    /**
     * The lambdas are read when a request is made, not at construction: the owner must be set by
     * setup by then, and a missing sort type is sent as 0.
     */
    private val mRequestManager = InstantOrderRequestManager(
        fetchLifecycleOwner = { mLifeCycleOwner!! },
        fetchTouchEvent = { OrderSelectorCheatModel(touchEventHolder) },
        fetchSortTYpe = { _sortTypeInfo.value?.sortType?.value ?: 0 },
        fetchDataCallback = InstantOrderRequestStateCallback(this),
        grabOrderCallback = InstantOrderListRequestCallback(this),
    )

    private val _autoRefreshStatus = MutableLiveData(AutoRefreshState())
    val autoRefreshStatus: LiveData<AutoRefreshState> = _autoRefreshStatus
    /**
     * One listener is shared by all auto-refresh timers; each start overwrites its desc.
     */
    private val _autoRefreshTimeCountListener = AutoRefreshTimeCountListener(this)
    private var _autoRefreshTimer: OrderCountDownTimer? = null
    private val _closeRefreshStatus = MutableLiveData(AutoRefreshState())
    val closeRefreshStatus: LiveData<AutoRefreshState> = _closeRefreshStatus
    /**
     * The task is given the timer field's value at construction, before any timer exists, and a
     * lambda that starts an automatic refresh.
     */
    private val _startCloseCountDownTask = StartCloseCountDownTaskImpl(this, _closeRefreshStatus,
        _autoRefreshTimer, { notifyAutoRefresh() })

    private var mLifeCycleOwner: LifecycleOwner? = null
    /**
     * Set through setAutoRefreshing; every request method below except notifyLoadMore clears it.
     */
    private var _isPageDirty = false
    /**
     * Stays -1 until trackPageShow stores the status that tracking sends.
     */
    private var _bizStatus = -1

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun notifyPageStarted() {
        // A page left dirty while stopped gets a fresh list as soon as it is started again.
        if (_isPageDirty) {
            notifyAutoRefresh()
        }
    }

    fun trackPageShow(status: Int) {
        _bizStatus = status
        OrderSelectorTracker.trackPageShow(acquireSessionId(), _bizStatus)
    }

    fun setup(lifecycleOwner: LifecycleOwner) {
        mLifeCycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
        // The initial value is never null, so the assertion holds; the sort info is flagged as
        // loaded before the first request goes out.
        _sortTypeInfo.value!!.isLoaded = true
        mRequestManager.requestOnFirstIn()
    }

    fun notifyPullToRefresh() {
        _isPageDirty = false
        mRequestManager.requestOnPullToRefresh()
    }

    fun notifyPullToRefreshByTipsBtn() {
        _isPageDirty = false
        // A new snapshot of the touch holder is taken for each call, so the source type set here
        // does not leak into other requests.
        val cheatModel = OrderSelectorCheatModel(touchEventHolder)
        cheatModel.sourceType = 4
        mRequestManager.requestOnPullToRefresh(cheatModel)
    }

    fun notifyRankTypeChanged(item: OrderSelectorSortType, index: Int) {
        // The same sort info object is changed in place and posted again so that observers are
        // notified of the change.
        _sortTypeInfo.value!!.sortType = item
        _sortTypeInfo.postValue(_sortTypeInfo.value)
        _isPageDirty = false
        mRequestManager.requestOnSortTypeChanged(item.value)
    }

    private fun notifyGrabFailed() {
        _isPageDirty = false
        mRequestManager.requestOnAutoRefresh()
    }

    private fun notifyAutoRefresh() {
        _isPageDirty = false
        mRequestManager.requestOnAutoRefresh()
    }

    fun refreshRetry(isTigerByPullRefresh: Boolean) {
        _isPageDirty = false
        // Repeats whichever kind of request was made last; the flag is passed through to the
        // request manager.
        mRequestManager.requestRetryByLatestScene(isTigerByPullRefresh)
    }

    fun notifyLoadMore() {
        // Loading more leaves the dirty flag as it is.
        mRequestManager.requestOnLoadMore()
    }

    fun grabOrder(position: Int, broadOrder: BroadOrder?, cheatModel: OrderSelectorCheatModel) {
        // The three permission checks run in order and the grab stops at the first one that fails,
        // so the location, record and SD card permissions must all pass.
        if (!PermissionService.getInstance().checkPermission(PermissionService.getInstance().locationPermission.permission, true)) {
            return
        } else if (!PermissionService.getInstance().checkPermission(PermissionService.getInstance().recordPermission.permission, true)) {
            return
        } else if (!PermissionService.getInstance().checkPermission(PermissionService.getInstance().sdCardPermission.permission, true)) {
            return
        }
        // When all permissions pass, broadOrder must be non-null, or the assertion throws.
        mRequestManager.grabOrder(broadOrder!!, cheatModel)
    }

    fun startAutoRefreshCountDown(state: AutoRefreshState) {
        // Any running timer is cancelled first, so at most one auto-refresh timer counts at a
        // time.
        stopAutoRefreshCountDown()
        val lifecycleOwner = mLifeCycleOwner ?: return
        // With no owner, or a page below STARTED, no timer is started; the page then relies on the
        // dirty flag and ON_START instead. For example, a state of 30 seconds on a started page
        // gives a 30-second timer.
        if (lifecycleOwner.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            _autoRefreshTimer = OrderCountDownTimer(state.durationInSecond,
                _autoRefreshTimeCountListener.apply { desc = state.desc })
                .apply { start() }
        }
    }

    /**
     * Returns null when no timer was ever started.
     */
    private fun stopAutoRefreshCountDown(): Unit? = _autoRefreshTimer?.cancel()

    /**
     * Waits until the close time is near and then counts down the rest, telling callbackFun when
     * the countdown begins (true) and when it is stopped (false).
     */
    open class StartCloseCountDownTask(val closeRefreshStatus: MutableLiveData<AutoRefreshState>,
                                       val autoRefreshTimer: OrderCountDownTimer?, notifyAutoRefresh: () -> Unit) : Runnable {
        var desc = ""
        var durationInSecond = 0L
        private var _closeRefreshTimer: OrderCountDownTimer? = null
        private val _closeRefreshTimeCountListener = CloseRefreshTimeCountListener(this, notifyAutoRefresh)
        var callbackFun: ((Boolean) -> Unit)? = null
        private var _pending = false

        override fun run() {
            // The pending guard lets stop() cancel a delayed run that is already posted: the
            // posted run still fires but does nothing.
            if (!_pending) return
            _pending = false
            callbackFun?.invoke(true)
            _closeRefreshTimer = OrderCountDownTimer(durationInSecond,
                _closeRefreshTimeCountListener.apply { desc = this@StartCloseCountDownTask.desc })
                .also { it.start() }
        }

        fun start(durationInSecond: Long, desc: String, delayInSecond: Long, function: ((Boolean) -> Unit)?) {
            // Stopping first cancels the earlier countdown and calls the earlier callback with
            // false before the new one is stored.
            stop()
            // A delay of zero or less starts nothing, so the call acts only as a stop.
            if (delayInSecond > 0) {
                this.desc = desc
                callbackFun = function
                _pending = true
                // Wait until only durationInSecond remain, then count down; otherwise count down the rest right away
                if (delayInSecond > durationInSecond) {
                    this.durationInSecond = durationInSecond
                    Schedulers.executeOnceOnMainThreadDelay(this, (delayInSecond - durationInSecond) * 1000)
                } else {
                    this.durationInSecond = delayInSecond
                    run()
                }
            }
        }

        fun stop() {
            _pending = false
            _closeRefreshTimer?.cancel()
            // The callback is kept after stopping, so each later stop calls it with false again.
            callbackFun?.invoke(false)
        }
    }

    private fun prepareToClose(durationInSecond: Long, desc: String, closeAlertTimeStampInSecond: Long) {
        val now = OrderSelectorTimeUtil.currentTime()
        // A close time that has already passed, or a duration of zero or less, stops any countdown
        // instead of starting one.
        if (durationInSecond <= 0 || closeAlertTimeStampInSecond <= now) {
            _startCloseCountDownTask.stop()
        } else {
            // The delay is the seconds left until the alert time, e.g. an alert 300 s ahead with
            // duration 60 calls start(60, desc, 300); the flag tells the auto-refresh listener
            // whether closing is being prepared.
            _startCloseCountDownTask.start(durationInSecond, desc, closeAlertTimeStampInSecond - now) { flag ->
                _autoRefreshTimeCountListener.updatePreparingCloseFlag(flag)
            }
        }
    }

    private fun showLoading(orderDispatchType: Int) {
        // The same GrabLoadingState object is changed and posted, so postValue delivers it later
        // on the main thread.
        _grabLoadingStatus.value!!.apply {
            isLoading = true
            this.orderDispatchType = orderDispatchType
            _grabLoadingStatus.postValue(this)
        }
    }

    private fun hideLoading() {
        _grabLoadingStatus.value!!.apply {
            isLoading = false
            _grabLoadingStatus.postValue(this)
        }
    }

    override fun onCleared() {
        stopAutoRefreshCountDown()
        _startCloseCountDownTask.stop()
        mRequestManager.release()
        // The lifecycle observer is removed last so that no ON_START refresh reaches a cleared
        // view model.
        mLifeCycleOwner?.lifecycle?.removeObserver(this)
        super.onCleared()
    }

    override fun dispatchTouchEvent(ev: MotionEvent) {
        touchEventHolder.dispatchTouchEvent(ev)
    }

    override fun acquireSessionId() = mRequestManager.acquireSessionId()

    /** What the list shows: the rows of the last answer, the page type and a grab result's tips. */
    internal val listData = MutableLiveData<InstantOrderListItemFactory.ListData>()

    /** The grab of the list: 1 while an order is being grabbed, else the status it ended with. */
    internal val grabState = MutableLiveData(GrabState())

    /** The page type shown now. */
    internal val currentPageType: OrderSelectorPageType?
        get() = _pageInfo.value

    internal val pageType: MutableLiveData<OrderSelectorPageType>
        get() = _pageInfo

    internal val showToast: MutableLiveData<String>
        get() = _toastInfo

    internal val autoRefreshStateLiveData: MutableLiveData<AutoRefreshState>
        get() = _autoRefreshStatus

    internal val lifecycleOwner: LifecycleOwner?
        get() = mLifeCycleOwner

    internal val requestManager: InstantOrderRequestManager
        get() = mRequestManager

    internal val refreshLayoutStateLiveData: MutableLiveData<RefreshLayoutState>
        get() = _refreshLayoutState

    internal val sortTypeInfoLiveData: MutableLiveData<OrderSelectorSortInfo>
        get() = _sortTypeInfo

    internal fun clearLoadingState() = hideLoading()

    internal fun handleDispatchType(orderDispatchType: Int) {
        // Status 1 marks a grab in progress; setValue here requires the main thread.
        grabState.value = grabState.value!!.apply { status = 1 }
        showLoading(orderDispatchType)
    }

    /** Ends the grab animation of the list with the status given. */
    internal fun clearGrabbingAnim(status: Int) {
        // The object is changed in place and then set again so that observers are notified.
        grabState.value = grabState.value!!.apply { this.status = status }
    }

    /** The grabbed order went into serving (or could not): the grab is over. */
    internal fun onGrabFinished() {
        clearLoadingState()
        // Status 0 returns the order buttons to the state they had before any grab.
        clearGrabbingAnim(0)
    }

    /** The grab notice was closed: the list is asked for again. */
    internal fun dismissAndRefresh() {
        // Clears the dirty flag and asks for an automatic-refresh request.
        notifyGrabFailed()
    }

    /** The list is asked for again (the page's refresh tips, an ended grab). */
    internal fun refreshOrders() = notifyAutoRefresh()

    internal fun setAutoRefreshing(dirty: Boolean) {
        // Marks the list as out of date so that the next ON_START refreshes it.
        _isPageDirty = dirty
    }

    internal fun startAutoRefresh() = notifyAutoRefresh()

    /**
     * Shows the notice of a grab that ended without the order: the answer's tips, or the default
     * ones, and the button that goes on picking (button 2, see DialogClickListener).
     */
    internal fun showGrabNotice(tips: SelectableOrderGrabResult.Data) {
        // Title and message fall back to the defaults when they are null or empty; the single
        // button always shows the default text.
        _grabNoticeDialogInfo.value = DialogServiceProvider.DialogInfo.Builder()
            .setTitle(tips.tipsTitle.takeUnless { it.isNullOrEmpty() } ?: DEFAULT_GRAB_INTERCEPT_TITLE)
            .setContent(tips.tipsMsg.takeUnless { it.isNullOrEmpty() } ?: DEFAULT_GRAB_INTERCEPT_CONTENT)
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText(DEFAULT_GRAB_INTERCEPT_BUTTON)
                .setType(2)
                .setDismissOnClick(true)
                .build())
            .build()
    }

    /** The sort picker opens with the sort types of the list. */
    internal fun showSortDialog() {
        val info = _sortTypeInfo.value!!
        // With no sort types loaded the picker is not asked to open.
        if (info.sortTypeList.isNotEmpty()) {
            info.needShowSortDialog = true
            _sortTypeInfo.value = info
        }
    }

    /** The sort types the list answer offers; the first is chosen until the driver picks one. */
    internal fun updateSortTypes(types: List<OrderSelectorSortType>?) {
        if (types.isNullOrEmpty()) {
            return
        }
        val info = _sortTypeInfo.value!!
        info.sortTypeList = types.mapIndexed { index, type -> type.setIndexAndRefresh(index) }
        // The current choice is kept if its value is still offered, else the first re-indexed type
        // is chosen; e.g. a current value of 3 with new values [1, 2] picks the type with value 1.
        if (info.sortType == null || types.none { it.value == info.sortType!!.value }) {
            info.sortType = info.sortTypeList[0]
        }
        // The same object is set again, with the update flag, so that observers redraw the sort
        // bar.
        info.needUpdateSortType = true
        _sortTypeInfo.value = info
    }

    /** Why selecting orders is not allowed now (a disallowed answer). */
    internal val disallowInfo = MutableLiveData<OrderSelectorDisableInfo>()

    /** The grab state of the list's order buttons. */
    class GrabState {
        // Starts at 0; handleDispatchType sets 1, and clearGrabbingAnim sets the final status.
        var status: Int = 0
    }
}

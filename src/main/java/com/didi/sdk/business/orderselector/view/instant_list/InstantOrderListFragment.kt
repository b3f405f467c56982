/*
 * Wires the instant order list view to the shared list view model. On view creation it fetches the
 * model with the activity as owner, hooks the list, refresh layout, sort and tips views to model
 * calls, and observes every model output with the view's lifecycle; setup then starts the model.
 * Data comes back through those observers: list data updates the adapter or opens the grab notice,
 * page info sets the tips view, and refresh state ends the refresh layout's spinner. Adapter
 * callbacks and the sort dialog route taps back to the model.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.factory.InstantOrderListItemFactory
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.view.OrderSelectorViewModelFactory
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderSortTypeDialog
import com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas.OrderGrabLoadingDialog
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 立即单列表: the orders the driver can pick, refreshed by pulling, by the footer's tips and by
 * the count-down; a tap on an order's button grabs it. The tab's view model is the selector
 * page's, so the page's touches reach it.
 */
class InstantOrderListFragment : Fragment(), OnBusinessOperatorListener, OrderSortTypeDialog.OnSelectedListener {

    /**
     * Set in onViewCreated; reading it, or dialogListener, before then throws.
     */
    lateinit var viewModel: InstantOrderListViewModel
    var grabLoadingDialog: OrderGrabLoadingDialog? = null
    var sortDialog: OrderSortTypeDialog? = null

    /** The grab notice's buttons. */
    val dialogListener: DialogServiceProvider.ButtonClickCallback
        get() = viewModel.grabBtnClickCallback

    /**
     * One adapter per fragment, so its rows outlive a recreated view and are handed to each new
     * list.
     */
    private val adapter = InstantOrderListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_instant_order_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the activity as owner, the model is shared with the selector page. create must
        // return non-null for HH_SELECTOR, or the double bang throws.
        viewModel = OrderSelectorViewModelFactory().create(OrderTabType.HH_SELECTOR, requireActivity())!!
        val list = view.findViewById<RecyclerView>(R.id.orderListView)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        // The fragment receives the rows' grab, refresh-tips and attach callbacks.
        adapter.setOnBusinessOperatorListener(this)
        view.findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).apply {
            // The outcome comes back through refreshLayoutState and finishRefresh.
            setOnRefreshListener { viewModel.notifyPullToRefresh() }
            setOnLoadMoreListener { viewModel.notifyLoadMore() }
        }
        view.findViewById<View>(R.id.sortTypeView).setOnClickListener { viewModel.showSortDialog() }
        // Tapping the error or empty tips retries the list.
        view.findViewById<View>(R.id.pageTipsView).setOnClickListener { viewModel.refreshRetry(false) }

        // Observing with the view's lifecycle drops these observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        val owner = viewLifecycleOwner
        viewModel.autoRefreshStatus.observe(owner, AutoRefreshStateObserver(this))
        // Both count-downs share one observer type, each with its own instance.
        viewModel.closeRefreshStatus.observe(owner, AutoRefreshStateObserver(this))
        viewModel.grabNoticeDialogInfo.observe(owner, DialogInfoObserver(this))
        viewModel.grabLoadingStatus.observe(owner, GrabLoadingStateObserver(this))
        viewModel.interceptDialogInfo.observe(owner, SetOnlineStatusObserver(this))
        viewModel.toastInfo.observe(owner, MessageObserver)
        viewModel.sortTypeInfo.observe(owner, SortInfoObserver(viewModel, this))
        viewModel.listData.observe(owner) { bindList(it) }
        viewModel.pageInfo.observe(owner) { showPage(it) }
        viewModel.refreshLayoutState.observe(owner) { finishRefresh(it) }
        // Registered against the view lifecycle and enabled from the start, so it is removed
        // together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(owner, InstantOrderListBackCallback(this, true))
        // Started only after every observer is in place.
        viewModel.setup(owner)
    }

    private fun bindList(data: InstantOrderListItemFactory.ListData) {
        // Null rows leave the list as it is; an empty list clears it.
        data.rows?.let { adapter.refreshData(it) }
        // Any tips open the grab notice through the model, with or without rows.
        data.tips?.let { viewModel.showGrabNotice(it) }
    }

    private fun showPage(page: OrderSelectorPageType) {
        val tips = requireView().findViewById<KfTextView>(R.id.pageTipsView)
        when (page.type) {
            OrderSelectorPageType.Type.NET_ERROR -> {
                tips.setText(R.string.order_selector_net_error)
                tips.visibility = View.VISIBLE
            }
            OrderSelectorPageType.Type.EMPTY_ORDER_LIST -> {
                tips.setText(R.string.order_selector_empty)
                tips.visibility = View.VISIBLE
            }
            OrderSelectorPageType.Type.DISALLOW -> {
                // The tips view keeps its old visibility here. The wrapper shows the disallow info
                // only when the model holds some and the parent is the wrapper.
                viewModel.disallowInfo.value?.let { (parentFragment as? InstantOrderWrapperFragment)?.showDisallow(it) }
            }
            else -> tips.visibility = View.GONE
        }
    }

    private fun finishRefresh(state: RefreshLayoutState) {
        val layout = requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
        // Each success, no-more and fail pair maps to false, true and null for its refresh or
        // load-more finish, and AUTO_REFRESH leaves the layout alone.
        when (state) {
            RefreshLayoutState.REFRESH_SUCCEED -> layout.finishRefresh(false)
            RefreshLayoutState.REFRESH_SUCCEED_WITH_NO_MORE -> layout.finishRefresh(true)
            RefreshLayoutState.REFRESH_FAIL -> layout.finishRefresh(null)
            RefreshLayoutState.LOAD_SUCCEED -> layout.finishLoadMore(false)
            RefreshLayoutState.LOAD_SUCCEED_WITH_NO_MORE -> layout.finishLoadMore(true)
            RefreshLayoutState.LOAD_FAIL -> layout.finishLoadMore(null)
            RefreshLayoutState.AUTO_REFRESH -> Unit
        }
    }

    override fun onRefreshTipsClicked() {
        viewModel.notifyPullToRefreshByTipsBtn()
    }

    override fun onGrabClicked(view: View, position: Int, order: BroadOrder) {
        // The grab button supplies the tap's cheat model; any other view sends an empty one, so
        // the grab still goes out.
        val cheatModel = (view as? OrderSelectorGrabButton)?.cheatModel ?: OrderSelectorCheatModel()
        viewModel.grabOrder(position, order, cheatModel)
    }

    override fun onItemAttached(view: View, position: Int, order: BroadOrder?) {
    }

    override fun onSortTypeSelected(item: OrderSelectorSortType, index: Int): Any {
        viewModel.notifyRankTypeChanged(item, index)
        // The dialog listener expects a value back, so Unit is returned.
        return Unit
    }
}

/*
 * Takes over vertical drags itself and listens to the scrolling of its first RecyclerView child. A
 * drag that starts while the list is at its top and passes the touch slop becomes a pull, and
 * releasing it more than 60 dp below its start begins a refresh. Scrolling down to the list's end
 * asks for the next page, but never while a refresh or a load is running or while noMoreData is
 * set. Only updateLoadMoreModeUI changes noMoreData. Owners end each request with finishRefresh or
 * finishLoadMore, which clear the running flags.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * The order list's pull-to-refresh frame around its list: a pull down while the list is at its
 * top asks for a refresh, with the header's spinner turning until it ends; reaching the list's
 * end asks for the next page, unless the last answer said there is no more.
 */
class KfSmartRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Load-more modes of [updateLoadMoreModeUI]. */
    companion object {
        const val MODE_LOAD_MORE = 1
    }

    /** The header's spinner. */
    class AnimSpinner(context: Context) : ProgressBar(context) {
        fun startSpinner() {
            visibility = VISIBLE
        }

        fun stopSpinner() {
            visibility = GONE
        }
    }

    private val spinner = AnimSpinner(context).apply { visibility = GONE }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var pulling = false
    private var refreshing = false
    private var loading = false
    private var noMoreData = false
    private var onRefresh: (() -> Unit)? = null
    private var onLoadMore: (() -> Unit)? = null

    private val endListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dy above 0 is a downward scroll, and canScrollVertically(1) false means the last row
            // is reached. Setting loading before the call keeps later scroll events from asking
            // again until finishLoadMore.
            if (dy > 0 && !recyclerView.canScrollVertically(1) && !loading && !refreshing && !noMoreData) {
                loading = true
                onLoadMore?.invoke()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after the inflated children, so it is drawn above them, centred at the top.
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        // Only a RecyclerView that is a direct child at inflation time gets the end listener; a
        // list added later does not.
        list()?.addOnScrollListener(endListener)
    }

    /**
     * The first direct child that is a RecyclerView, or null when there is none.
     */
    private fun list(): RecyclerView? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is RecyclerView } as RecyclerView?

    fun getAnimSpinner(): AnimSpinner? = spinner

    fun setOnRefreshListener(listener: () -> Unit) {
        onRefresh = listener
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        onLoadMore = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            // A pull starts only when the finger has moved down by more than the touch slop, the
            // list cannot scroll up (or there is no list), and no refresh is running. Returning
            // true then takes the rest of the gesture away from the list.
            MotionEvent.ACTION_MOVE -> if (!refreshing && ev.y - downY > touchSlop && list()?.canScrollVertically(-1) != true) {
                pulling = true
            }
        }
        return pulling
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!pulling) {
            // Gestures that never became a pull get the frame's default handling.
            return super.onTouchEvent(event)
        }
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            pulling = false
            // The threshold is 60 dp: at density 3 the finger must end more than 180 px below the
            // down point, and a shorter pull ends without a refresh.
            if (event.y - downY > spinner.resources.displayMetrics.density * 60) {
                startRefresh()
            }
        } else if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            pulling = false
        }
        return true
    }

    /** The header's spinner comes in and the refresh listener is asked. */
    private fun startRefresh() {
        refreshing = true
        // The spinner fades from 0 to 1; the listener handles the animation's start and end.
        ObjectAnimator.ofFloat(spinner, View.ALPHA, 0f, 1f).apply {
            addListener(SpinnerAnimatorListener(this@KfSmartRefreshLayout))
            start()
        }
        // Invoked at once, not after the fade.
        onRefresh?.invoke()
    }

    fun finishRefresh(noMoreData: Boolean?) {
        refreshing = false
        spinner.stopSpinner()
        // The answer's noMoreData goes into a runnable posted to this view's queue; the flag is
        // true here and false in finishLoadMore.
        post(SmartRefreshRunnable(this, MODE_LOAD_MORE, true, noMoreData))
    }

    fun finishLoadMore(noMoreData: Boolean?) {
        loading = false
        post(SmartRefreshRunnable(this, MODE_LOAD_MORE, false, noMoreData))
    }

    /** The load-more mode after an answer: with no more data, the list's end asks for nothing. */
    fun updateLoadMoreModeUI(mode: Int, changed: Boolean, noMoreData: Boolean?) {
        // A null noMoreData keeps the last value; false from a later answer lets the list's end
        // ask for pages again.
        if (mode == MODE_LOAD_MORE && noMoreData != null) {
            this.noMoreData = noMoreData
        }
    }
}

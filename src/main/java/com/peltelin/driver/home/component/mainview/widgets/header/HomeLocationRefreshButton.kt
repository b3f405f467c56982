/*
 * Shows a refresh icon that spins while the latest LoadingStatus event reports loading. EventBus
 * delivers each status on the main thread and sets isLoading. The event, ON_START, window attach
 * and the end of each turn all call startAnimIfIsLoading, which spins the view only while it is
 * loading and visible. Each run is one 1.5-second turn, and onAnimationEnd starts the next, so
 * clearing the flag lets the current turn finish and then stop. ON_STOP, GONE and window detach
 * cancel at once, and ON_DESTROY unregisters from both the bus and the lifecycle.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.peltelin.driver.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeLocationRefreshButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), Animation.AnimationListener, LifecycleObserver {

    /**
     * Posting this with true starts the spin; false or a null status clears the flag.
     */
    class LoadingStatus(val isLoading: Boolean)

    private var isLoading: Boolean = false

    private var animRunning: Boolean = false

    /**
     * The pivot is at 0.5 of the view's own size, so the icon turns once around its centre;
     * fillAfter keeps the last frame after a run ends.
     */
    private val mAnim by lazy {
        RotateAnimation(
            0F,
            360F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        ).apply {
            duration = ANIM_DURATION
            fillAfter = true
            interpolator = LinearInterpolator()
            repeatCount = 0
            setAnimationListener(this@HomeLocationRefreshButton)
        }
    }

    private val lifecycle: Lifecycle

    init {
        // Only a FragmentActivity passes this check, and a context that merely wraps one is
        // rejected, because the lifecycle is read from it.
        if (context !is FragmentActivity) {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        lifecycle = context.lifecycle
        lifecycle.addObserver(this)
        scaleType = ScaleType.FIT_CENTER
        setImageResource(R.drawable.ic_home_loc_refresh)
        // Registration happens once and is undone when the activity is destroyed.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLoadingStatusChanged(status: LoadingStatus?) {
        // Because the subscription is sticky, registering in init delivers the latest status at
        // once, so a view created mid-load picks it up.
        if (status?.isLoading == true) {
            isLoading = true
            startAnimIfIsLoading(mAnim)
        } else {
            // Clearing the flag does not cancel the animation; the running turn completes and
            // onAnimationEnd then declines to restart.
            isLoading = false
        }
    }

    private fun startAnimIfIsLoading(animation: Animation) {
        if (isLoading && !animRunning && visibility == View.VISIBLE) {
            clearAnimation()
            startAnimation(animation)
        }
    }

    private fun stopAnimImmediately() {
        clearAnimation()
        mAnim.cancel()
    }

    override fun onAnimationStart(animation: Animation) {

    }

    /**
     * repeatCount is 0, so the looping comes from restarting here each time a turn ends.
     */
    override fun onAnimationEnd(animation: Animation) {
        startAnimIfIsLoading(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startAnimIfIsLoading(mAnim)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAnimImmediately()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        lifecycle.removeObserver(this)
    }

    override fun setVisibility(visibility: Int) {
        // Only GONE cancels here, not INVISIBLE. Becoming visible again does not restart the spin
        // by itself.
        if (visibility == View.GONE) {
            stopAnimImmediately()
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimIfIsLoading(mAnim)
    }

    override fun onDetachedFromWindow() {
        stopAnimImmediately()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val ANIM_DURATION = 1500L
    }
}

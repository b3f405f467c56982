/*
 * When its view is created, the page wires its advantage list and a back callback, observes the
 * view model's page info, sets up the view model with itself, and posts a runnable to the view.
 * That runnable runs after the current layout pass. The companion functions fade the content view
 * in or out over ANIM_DURATION_MS and leave the follow-up to their listeners. They take the
 * fragment as an argument, so the listeners and runnables that hold it can call them.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo

/**
 * 时间围栏拦截页: shows why selecting orders is closed now ("disallowInfo" argument) with the
 * list of advantages; when the selector opens again the page animates out and removes itself.
 * Back finishes the whole selector.
 */
class TimeFenceInterceptFragment : Fragment() {

    companion object {
        private const val ANIM_DURATION_MS = 300L

        /** Fades the content in; it becomes visible as the animation starts. */
        @JvmStatic
        fun animOnPageIn(fragment: TimeFenceInterceptFragment) {
            // requireView throws if the view is gone, so this may only run while the view exists;
            // the out animation instead returns quietly.
            val content = fragment.requireView().findViewById<View>(R.id.contentView)
            ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f).apply {
                duration = ANIM_DURATION_MS
                addListener(PageInAnimatorListener(fragment))
                start()
            }
        }

        /** Fades the content out, then removes the page. */
        @JvmStatic
        fun animPageOut(fragment: TimeFenceInterceptFragment) {
            val content = fragment.view?.findViewById<View>(R.id.contentView) ?: return
            // Starts from the current alpha, so an out animation begun during the fade-in does not
            // jump back to full opacity.
            ObjectAnimator.ofFloat(content, View.ALPHA, content.alpha, 0f).apply {
                duration = ANIM_DURATION_MS
                addListener(PageOutAnimatorListener(fragment))
                start()
            }
        }
    }

    /**
     * Scoped to this fragment, so the view model lives as long as this page and not as long as the
     * activity.
     */
    private val viewModel: TimeFenceInterceptViewModel by lazy {
        ViewModelProvider(this).get(TimeFenceInterceptViewModel::class.java)
    }

    /**
     * Created once with the fragment and set on the new list each time a view is created, so its
     * data survives view re-creation.
     */
    private val advantageAdapter = AdvantageListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_time_fence_intercept, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ListView>(R.id.advantageList).adapter = advantageAdapter
        // Bound to the view lifecycle, so the callback is removed with the view; true enables it
        // at once.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, true))
        viewModel.pageInfo.observe(viewLifecycleOwner, DisallowInfoObserver<OrderSelectorDisableInfo>(this))
        viewModel.setupWith(this)
        view.post(FragmentRunnable(this))
    }

    /** Shows the header and the advantages of the info. */
    fun bindInfo(info: OrderSelectorDisableInfo) {
        // Returns without changes when there is no view. Null header or advantage info leaves the
        // texts empty and passes null to the adapter.
        val root = view ?: return
        root.findViewById<TextView>(R.id.timeFenceTitle).text = info.headerInfo?.title
        root.findViewById<TextView>(R.id.timeFenceDesc).text = info.headerInfo?.desc
        root.findViewById<TextView>(R.id.advantageTitle).text = info.advantageInfo?.title
        advantageAdapter.setData(info.advantageInfo?.items)
    }
}

/*
 * Forwards each non-null online-status response to the shared OnlineStateServiceHolder, only while
 * the fragment is at least RESUMED; null values and responses arriving in any earlier state are
 * dropped, not kept for later.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceHolder

/**
 * 上下线状态监听.
 */
internal class SetOnlineStatusObserver(
    private val fragment: InstantOrderListFragment
) : Observer<OnlineStateServiceProvider.SetOnlineStatusResponse?> {
    override fun onChanged(response: OnlineStateServiceProvider.SetOnlineStatusResponse?) {
        response ?: return
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            OnlineStateServiceHolder.getInstance().dispatchResponse(response)
        }
    }
}

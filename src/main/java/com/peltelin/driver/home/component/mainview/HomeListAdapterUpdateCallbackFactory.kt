/*
 * Wraps the adapter's notify calls in a BatchingListUpdateCallback, which merges adjacent
 * same-kind updates; pending events go out only on dispatchLastEvent.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback

/**
 * 更新回调工厂
 */
internal class HomeListAdapterUpdateCallbackFactory(private val host: HomeListAdapter) : () -> BatchingListUpdateCallback {
    override fun invoke(): BatchingListUpdateCallback {
        return BatchingListUpdateCallback(AdapterListUpdateCallback(host))
    }
}

package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSpeedInterceptInfo
import com.didi.sdk.business.orderselector.model.RequestEnv

/**
 * 通用回调接口
 *
 */
interface FetchDataCallback<T> {
    /** 网络异常 */
    fun onNetworkError(reqEnv: RequestEnv)

    /** 请求失败 */
    fun onFetchFail(reqEnv: RequestEnv)

    /**
     * 请求被拦截：需要引导收车（全局开关）
     * @param interceptInfo 返回体
     */
    fun onStartOffIntercept(reqEnv: RequestEnv, interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse)

    /** 不允许通行 */
    fun onDisallow(reqEnv: RequestEnv, disallowInfo: OrderSelectorDisableInfo)

    /** 超速，但是可以进行等待获取 */
    fun onFailedToAcquireSpeed(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo)

    /** 拿到数据 */
    fun onFetchSucceed(reqEnv: RequestEnv, orderInfo: T)

    /** 请求被忽略 */
    fun onRequestCancelled(reqEnv: RequestEnv)

    /** 请求开始时的调用 */
    fun onRequestStart(reqEnv: RequestEnv)

    /** 超速拦截回调 */
    fun onOverSpeeding(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo)
}

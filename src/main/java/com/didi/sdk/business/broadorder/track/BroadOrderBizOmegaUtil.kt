package com.didi.sdk.business.broadorder.track

/**
 * 一键听单浮层-埋点
 */
class BroadOrderBizOmegaUtil

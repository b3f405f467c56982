/*
 * Holds the last config read from the injected NetReqParamsControlApollo. Nothing is read until
 * refreshConfig runs.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.apollo.NetReqParamsControlApollo

/**
 * Keeps the request-parameter control config that the remote toggle gives; refreshConfig reads it
 * again (RefreshConfigRefOne/Two wrap that call as a function value).
 */
class RequestParamsController(private val apollo: NetReqParamsControlApollo = NetReqParamsControlApollo()) {

    /** The config of the last refresh; null when the toggle gives none. */
    @Volatile
    var config: Config? = null
        private set

    fun refreshConfig() {
        config = apollo.getApolloConfig()
    }

    /** Request-parameter control config. */
    class Config {
        /** An operation that removes parameters from the requests of one uri. */
        interface RemoveParamOpI
    }
}

package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LogService

/**
 * Private to this file; each invoke calls getInstance again, with no caching here.
 */
private object LoggerProvider : () -> LogService {

    override fun invoke(): LogService {
        return LogService.getInstance()
    }
}

/*
 * A file-private function object that returns ApiLogger.getInstance() on each invocation.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.ApiLogger

private object LoggerProvider : () -> ApiLogger {

    override fun invoke(): ApiLogger {
        return ApiLogger.getInstance()
    }
}

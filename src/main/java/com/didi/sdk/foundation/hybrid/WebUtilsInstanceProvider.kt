/*
 * Supplies a new WebUtils instance each time it is invoked as a function.
 */
package com.didi.sdk.foundation.hybrid

internal object WebUtilsInstanceProvider : () -> WebUtils {

    override fun invoke(): WebUtils = WebUtils()

}

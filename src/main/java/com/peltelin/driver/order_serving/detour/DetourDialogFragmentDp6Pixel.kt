/*
 * Reads the 6dp dimension resource as a float; invoking the object just delegates to
 * readDp6Pixels, so it can be passed as a function value.
 */
package com.peltelin.driver.order_serving.detour

import com.didi.sdk.foundation.tools.ResourceUtils
import com.peltelin.driver.R

// Lazy initializer for the fragment's 6dp dimension.
internal object DetourDialogFragmentDp6Pixel : () -> Float {
    override fun invoke(): Float {
        return readDp6Pixels()
    }

    fun readDp6Pixels(): Float {
        return ResourceUtils.getDimension(R.dimen._6_dp)
    }
}

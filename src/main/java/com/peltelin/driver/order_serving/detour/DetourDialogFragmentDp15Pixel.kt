/*
 * Reads the 15dp dimension resource as a float; invoking the object just delegates to
 * readDp15Pixels, so it can be passed as a function value.
 */
package com.peltelin.driver.order_serving.detour

import com.didi.sdk.foundation.tools.ResourceUtils
import com.peltelin.driver.R

// Lazy initializer for the fragment's 15dp dimension.
internal object DetourDialogFragmentDp15Pixel : () -> Float {
    override fun invoke(): Float {
        return readDp15Pixels()
    }

    fun readDp15Pixels(): Float {
        return ResourceUtils.getDimension(R.dimen._15_dp)
    }
}

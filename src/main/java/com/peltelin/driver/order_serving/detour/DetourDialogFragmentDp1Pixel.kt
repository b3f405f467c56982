package com.peltelin.driver.order_serving.detour

import com.didi.sdk.foundation.tools.ResourceUtils
import com.peltelin.driver.R

// Lazy initializer for the fragment's 1dp dimension in whole pixels.
internal object DetourDialogFragmentDp1Pixel : () -> Int {
    /**
     * Returns whole pixels from getDimensionPixelSize, so the 1dp value is never zero on
     * low-density screens.
     */
    override fun invoke(): Int {
        return readDp1Pixels()
    }

    fun readDp1Pixels(): Int {
        return ResourceUtils.getDimensionPixelSize(R.dimen._1_dp)
    }
}

/*
 * Factory choosing a loading dialog by dimEnable: true uses the plain constructor, false passes
 * the KfDialogWithoutDim style.
 */
package com.didi.sdk.tools.widgets.loading

import android.content.Context

import com.didi.sdk.tools.widgets.R

class DefaultKfLoadingDialogFactory : KfLoadingDialogFactory {
    override fun create(context: Context, dimEnable: Boolean): KfLoadingDialog {
        return when (dimEnable) {
            true -> KfLoadingDialog(context)
            false -> KfLoadingDialog(context, R.style.KfDialogWithoutDim)
        }
    }
}

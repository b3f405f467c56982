/*
 * Adapts two optional runnables to a dialog button callback, choosing one by button type. extra1
 * and extra2 are ignored, and a null action makes the click a no-op.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.DialogServiceProvider

internal class PermissionDialogClickListener(private val positiveAction: Runnable?,
                                             private val negativeAction: Runnable?) :
        DialogServiceProvider.ButtonClickCallback {

    override fun onClick(buttonType: Int, extra1: Int, extra2: String?) {
        // button type 1 runs the positive action, any other the negative one
        if (buttonType == 1) {
            positiveAction?.run()
        } else {
            negativeAction?.run()
        }
    }

}

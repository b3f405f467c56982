/*
 * Boolean callback: true closes every popup on the dialog, false dismisses the dialog.
 */
package com.peltelin.driver.home.banner.internal

class PopupDialogFragmentOnViewCreated1(private val dialog: PopupDialogFragment) : Function1<Boolean, Unit> {
    override fun invoke(closeAll: Boolean) {
        if (closeAll) {
            dialog.closeAll()
        } else {
            dialog.dismissDialog()
        }
    }
}

/*
 * Each run increments the dialog's animIndex, then calls its playCurrentAnim.
 */
package com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas

internal class TickRunnable(private val dialog: OrderGrabLoadingDialog) : Runnable {

    override fun run() {
        dialog.animIndex++
        dialog.playCurrentAnim()

    }

}

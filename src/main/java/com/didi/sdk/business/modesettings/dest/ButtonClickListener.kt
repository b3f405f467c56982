/*
 * Routes dialog button presses to destView: type 2 turns the destination off, type 3 dismisses
 * confirmDialog, and any other type does nothing.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.DialogServiceProvider

/**
 * 按钮点击事件监听
 */
class ButtonClickListener(private val destView: DestView) : DialogServiceProvider.ButtonClickCallback {
   override fun onClick(buttonType: Int, schemeType: Int, key: String?) {
        when(buttonType){
            2 -> {//关闭
                destView.setDestOpened(false)
            }
            3 -> {//取消
                destView.confirmDialog?.dismiss()
            }
        }
    }
}

package com.didi.sdk.business.modesettings.dest

import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.StorageServiceProvider
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.dest.dialog.InterceptDialogWithCheckBox.OnInterceptPageInitCallBack
import com.didi.sdk.business.modesettings.ServiceHelper
import kotlin.jvm.internal.Ref

/**
 * 拦截页初始化后，把传入的视图加到内容视图的后面; its buttons keep the "no remind" choice and the
 * type-2 button clears the destination.
 */
class ChooseDestCallback(private val destView: DestView,private val view: View,
    private val callback: StorageServiceProvider.ConfirmCallback, private val noRemind: Ref.BooleanRef
) : OnInterceptPageInitCallBack, DialogServiceProvider.ButtonClickCallback {
    override fun onViewInit() {
        val fragmentView = destView.interceptDialog.view
        val content = fragmentView?.findViewById<View>(R.id.content)

        content?.let{
            // A content view with no parent has nothing to insert into, so nothing is added.
            if (it.parent != null){
                try {
                    val viewGroup = it.parent as ViewGroup
                    val indexOfChild = viewGroup.indexOfChild(it)
                    // Inserting at indexOfChild + 1 places the view directly after the content
                    // view, so it shows in the same parent. Any failure is only logged.
                    viewGroup.addView(view, indexOfChild + 1)
                }catch (e:Exception){
                    ServiceHelper.log(e.localizedMessage)
                }
            }
        }
    }

    override fun onClick(buttonType: Int, schemeType: Int, key: String?) {
        // The no-remind choice is saved on every button press; button type 2 also clears the
        // destination, and type 3 (取消), which the dialog leaves open, closes it.
        callback.save("dest_no_remind", noRemind.element)
        if (buttonType == 2) {
            destView.clearDestination()
        } else if (buttonType == 3) {
            destView.interceptDialog.dismiss()
        }
    }
}

/*
 * Base of the mode settings presenters: each holds its context and view, fills the view from a
 * possibly null listen mode answer, and may override the result hook, which does nothing by
 * default.
 */
package com.didi.sdk.business.modesettings.view.base

import android.content.Context
import android.content.Intent
import com.didi.sdk.business.modesettings.model.ListenModeResponse

/**
 * The presenter of a part of the mode settings screen: it shows the listen mode answer and takes
 * the results of the pages it opened.
 */
abstract class BaseModePresenter<V>(protected val context: Context, protected val view: V) {

    abstract fun initView(listenModeResponse: ListenModeResponse?)

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}

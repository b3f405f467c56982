/*
 * Pairs a row view with its holder. Storing the holder in the view's tag is what lets BaseAdapter
 * find it again when the row is reused.
 */
package com.didi.sdk.tools.widgets.adapterview

import android.view.View

/**
 * Holds one row of a [BaseAdapter]: finds its views once, then binds each item shown in it.
 */
abstract class BaseViewHolder<T>(val view: View) {

    init {
        view.tag = this
    }

    /** Looks up the row's views; called once, when the row is made. */
    abstract fun onCreateView(view: View?)

    abstract fun bindTo(data: T?)
}

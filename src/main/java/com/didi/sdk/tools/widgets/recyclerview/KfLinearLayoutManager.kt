package com.didi.sdk.tools.widgets.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The app's linear layout manager.
 */
open class KfLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)

package com.didi.sdk.foundation.tools

import android.view.LayoutInflater

@Suppress("ObjectPropertyName")
private object ExtFunctionUtilLayoutInflater : () -> LayoutInflater by {
    LayoutInflater.from(GlobalContext.context)
}

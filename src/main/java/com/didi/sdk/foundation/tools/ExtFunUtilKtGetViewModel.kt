/*
 * Private function object that takes a ViewModel and does nothing with it.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

@Suppress("ObjectPropertyName")
private object ExtFunUtilKtGetViewModel : (ViewModel) -> Unit by {}

/*
 * Marker interface that adds nothing to BaseListener.
 */
package com.didi.unifylogin.base.fiveoiwejuas;

import com.didi.unifylogin.base.net.BaseListener;

public interface BaseCallback extends BaseListener {

}

/*
 * Single-method callback that hands the bottom bar a Bundle.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.model;

import android.os.Bundle;

public interface BottomBarCallback {
    void onCallback(Bundle bundle);
}

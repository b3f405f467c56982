/*
 * Callback interface with one method that receives the clicked View.
 */
package com.peltelin.driver.gsui.statedetected;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View view);
}

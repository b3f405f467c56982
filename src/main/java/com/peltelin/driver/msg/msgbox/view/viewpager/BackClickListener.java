/*
 * Closes the hosting activity when clicked, so the title bar's back button leaves the message box;
 * does nothing once the fragment is detached.
 */
package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MsgBoxFragment fragment;

    BackClickListener(MsgBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}

// Stand-in for the closed sign-in SDK's "other phone" link of the one-key pages: goes on to the
// phone number page.
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;

class OtherPhoneClickListener implements View.OnClickListener {
    final OneKeyLoginFragment fragment;

    OtherPhoneClickListener(OneKeyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof LoginActivity) {
            ((LoginActivity) fragment.getActivity()).showState(LoginState.STATE_INPUT_PHONE);
        }
    }
}

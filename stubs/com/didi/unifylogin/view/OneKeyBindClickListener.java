// Stand-in for the closed sign-in SDK's one-key bind button: binds through the third party of the
// page's scene (ThirdPartyPresenter).
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.unifylogin.base.presenter.ThirdPartyPresenter;

class OneKeyBindClickListener implements View.OnClickListener {
    final OneKeyLoginFragment fragment;

    OneKeyBindClickListener(OneKeyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new ThirdPartyPresenter<>(fragment, fragment.requireActivity()).execute();
    }
}

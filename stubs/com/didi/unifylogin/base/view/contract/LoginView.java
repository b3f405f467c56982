// Stand-in for the closed sign-in SDK's sign-in page contract, with the members its presenters call.
package com.didi.unifylogin.base.view.contract;

import android.view.View;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.FragmentMessenger;

public interface LoginView {

    LoginScene getScene();

    FragmentMessenger getMessenger();

    void showToast(String msg);

    void showErrorRes(int resId);

    void showErrorCode(int code);

    void showAuthFailDialog(String title, String msg, String nextText, String cancelText,
                            View.OnClickListener next, View.OnClickListener cancel);
}

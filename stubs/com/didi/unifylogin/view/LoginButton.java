// Stand-in for the closed sign-in SDK's main button of a sign-in page.
package com.didi.unifylogin.view;

import android.content.Context;
import android.widget.TextView;

public class LoginButton extends TextView {

    public LoginButton(Context context) {
        super(context);
    }

    public void setBtnText(String text) {
        setText(text);
    }
}

// Stand-in for the closed sign-in SDK's page title bar: logo, title and subtitle.
package com.didi.unifylogin.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginTitleBar extends LinearLayout {

    final View logo;
    final TextView title;
    final TextView subTitle;

    public LoginTitleBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        logo = new View(context);
        title = new TextView(context);
        subTitle = new TextView(context);
        addView(logo, new LayoutParams(96, 96));
        addView(title);
        addView(subTitle);
    }

    public void setLogoShow(boolean show) {
        logo.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    /** Sets the title's text size; the style number picks no other look here. */
    public void setTitleStyle(Context context, int style, float textSize) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}

package com.peltelin.driver.sdk.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The bar above a page: a back button, which finishes the page, and the page title.
 */
public class TitleBar extends LinearLayout {

    private final TextView titleView;

    public TitleBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.shell_title_bar, this, true);
        titleView = findViewById(R.id.titleTv);
        findViewById(R.id.titlebar_left_back).setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}

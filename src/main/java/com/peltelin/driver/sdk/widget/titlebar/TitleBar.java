/*
 * Inflates its layout into itself and by default wires the back button to the activity's back
 * handling. setTitleHasBack replaces that handler with one the caller gives.
 */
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
        // attachToRoot true puts the layout's views under this bar, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.shell_title_bar, this, true);
        titleView = findViewById(R.id.titleTv);
        // The default handler acts only when the bar's context is an Activity; in any other
        // context a tap does nothing.
        findViewById(R.id.titlebar_left_back).setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Shows the title and lets the listener handle the back button. */
    public void setTitleHasBack(CharSequence title, OnClickListener backListener) {
        setTitle(title);
        // Replaces the default handler, so the page no longer gets onBackPressed from this button.
        findViewById(R.id.titlebar_left_back).setOnClickListener(backListener);
    }

    /** As {@link #setTitleHasBack(CharSequence, OnClickListener)}, with the title's string resource. */
    public void setTitleHasBack(int titleRes, OnClickListener backListener) {
        setTitleHasBack(getContext().getString(titleRes), backListener);
    }
}

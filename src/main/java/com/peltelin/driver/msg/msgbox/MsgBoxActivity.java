/*
 * Screen of the message box: start opens it from any context, and onCreate puts a single
 * MsgBoxFragment into the container. The fragment reaches the title bar through getTitleBar.
 */
package com.peltelin.driver.msg.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.msg.msgbox.view.viewpager.MsgBoxFragment;
import com.peltelin.driver.sdk.widget.titlebar.TitleBar;

/**
 * The message box screen: a title bar over {@link MsgBoxFragment}, which shows the tabs and their
 * message lists.
 */
public class MsgBoxActivity extends RawActivity {

    /** Opens the message box on its first tab. */
    public static void start(Context context) {
        Intent intent = new Intent(context, MsgBoxActivity.class);
        // A context that is not an activity, such as the application, has no task to start into,
        // so Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgbox);
        // After recreation the fragment manager restores the old fragment; adding another here
        // would stack two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.msgbox_container, new MsgBoxFragment())
                    .commit();
        }
    }

    public TitleBar getTitleBar() {
        // Gives the fragment access to the screen's title bar.
        return titleBar;
    }
}

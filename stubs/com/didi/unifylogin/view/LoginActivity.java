// Stand-in for the closed sign-in SDK's sign-in screen: shows the page of its state (the extra
// "state", a LoginState name). Of the SDK's pages only the one-key bind page is here; any other
// state shows that the page is not available.
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.FragmentMessenger;
import com.didi.unifylogin.utils.LoginState;

public class LoginActivity extends FragmentActivity {

    public static final String EXTRA_STATE = "state";

    private final FragmentMessenger messenger = new FragmentMessenger();
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        String state = getIntent().getStringExtra(EXTRA_STATE);
        showState(state == null ? LoginState.STATE_INPUT_PHONE : LoginState.valueOf(state));
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    public void showState(LoginState state) {
        if (state == LoginState.STATE_THIRD_ONE_KEY_BIND) {
            getSupportFragmentManager().beginTransaction()
                    .replace(content.getId(), new OneKeyBindFragment()).commitNow();
            return;
        }
        if (getSupportFragmentManager().findFragmentById(content.getId()) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(content.getId())).commitNow();
        }
        TextView unavailable = new TextView(this);
        unavailable.setText(R.string.login_unify_page_unavailable);
        content.removeAllViews();
        content.addView(unavailable);
    }

    @Override
    public void onBackPressed() {
        if (messenger.canGoBack() || getSupportFragmentManager().findFragmentById(content.getId()) == null) {
            super.onBackPressed();
        }
    }
}

// Stand-in for the closed sign-in SDK's sign-in screen: shows the page of its state (the extra
// "state", a LoginState name). Of the SDK's pages only the phone-number step and the one-key bind
// page are here; any other state shows that the page is not available. The phone step posts the
// number to the backend stand-in (PASSPORT_PATH) and signs in the account that it answers.
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.view.FragmentMessenger;
import com.didi.unifylogin.utils.LoginState;
import com.peltelin.driver.standin.StandInHttp;

import org.json.JSONObject;

import java.util.Collections;

public class LoginActivity extends FragmentActivity {

    public static final String EXTRA_STATE = "state";

    /** The backend stand-in's path of the passport's phone sign-in: answers uid, ticket and phone. */
    public static final String PASSPORT_PATH = "/passport/login/phone";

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
        if (state == LoginState.STATE_INPUT_PHONE) {
            showPhoneStep();
            return;
        }
        TextView unavailable = new TextView(this);
        unavailable.setText(R.string.login_unify_page_unavailable);
        content.removeAllViews();
        content.addView(unavailable);
    }

    /** One field for the number, one button, and a line for what went wrong. */
    private void showPhoneStep() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        EditText phone = new EditText(this);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint(R.string.login_unify_input_phone_hint);
        LoginButton next = new LoginButton(this);
        next.setBtnText(getString(R.string.login_unify_input_phone_btn));
        TextView error = new TextView(this);
        next.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                error.setText(R.string.login_unify_input_phone_empty);
                return;
            }
            error.setText(null);
            next.setEnabled(false);
            StandInHttp.post(PASSPORT_PATH, Collections.singletonMap("cell", number), body -> {
                next.setEnabled(true);
                signIn(body, error);
            });
        });
        page.addView(phone);
        page.addView(next);
        page.addView(error);
        content.removeAllViews();
        content.addView(page);
    }

    /** Keeps the answered account and lets the app's interceptor finish the sign-in; else shows why not. */
    private void signIn(String body, TextView error) {
        try {
            JSONObject answer = new JSONObject(body);
            if (answer.optInt("errno", -1) != 0) {
                error.setText(answer.optString("errmsg", getString(R.string.login_unify_login_fail)));
                return;
            }
            LoginApi.onPassportLogin(this, answer.getString("uid"), answer.getString("phone"), answer.getString("ticket"));
        } catch (Exception e) {
            error.setText(R.string.login_unify_login_fail);
        }
    }

    @Override
    public void onBackPressed() {
        if (messenger.canGoBack() || getSupportFragmentManager().findFragmentById(content.getId()) == null) {
            super.onBackPressed();
        }
    }
}

/*
 * Screen where a driver types an ID-card number, which is lowercased, encrypted and sent to
 * LoginManager.validateIdCard together with the driver id, token and phone that start put in the
 * intent. The outcome reaches the caller as a local broadcast carrying one boolean: true from
 * ValidateResultCallback on success, false when the user leaves by the back icon or the back key.
 * Callers register a receiver with registerResultReceiver so they are listening when it is sent,
 * read it with getLoginResultFlag and unregister afterwards.
 */
package com.peltelin.driver.login.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogHelper;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.CryptoUtil;

/**
 * 主要实现功能：校验身份证号
 */
public class ValidateIdCardActivity extends RawActivity implements View.OnClickListener {

    private static final int LARGE_TEXT_SIZE = 24;
    private static final int SMALL_TEXT_SIZE = 20;
    /**
     * Keys for the intent extras that start writes and onClick reads back; EXTRA_LOGIN_RESULT_FLAG
     * instead travels in the result broadcast.
     */
    public static final String EXTRA_DRIVER_ID = "driver_id";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_IS_FOR_LOGIN = "is_for_login";
    public static final String ACTION_DELIVER_ID_CARD_CHECK_RESULT =
            "action_deliver_id_card_check_result";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_LOGIN_RESULT_FLAG = "login_result_flag";

    /**
     * Package-visible so IdNumberTextWatcher and ValidateResultCallback can update these views.
     */
    View nextButton;
    EditText idNumberInput;

    /**
     * A null context falls back to the application context, which is not an Activity and so needs
     * FLAG_ACTIVITY_NEW_TASK to start.
     */
    public static void start(Context context, String driverId, String token, String phone, boolean isForLogin) {
        if (context == null) {
            context = DriverApplication.getAppContext();
        }
        Intent intent = new Intent(context, ValidateIdCardActivity.class);
        intent.putExtra(EXTRA_DRIVER_ID, driverId);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_IS_FOR_LOGIN, isForLogin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Goes through LocalBroadcastManager on the application context, so only receivers in this
     * process filtering on the same action get the result; pair each call with
     * unregisterResultReceiver.
     */
    public static void registerResultReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(DriverApplication.getAppContext())
                .registerReceiver(receiver, new IntentFilter(ACTION_DELIVER_ID_CARD_CHECK_RESULT));
    }

    public static void unregisterResultReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(DriverApplication.getAppContext())
                .unregisterReceiver(receiver);
    }

    /**
     * A missing extra reads as false, the same value an abandoned check sends.
     */
    public static boolean getLoginResultFlag(Intent intent) {
        return intent.getBooleanExtra(EXTRA_LOGIN_RESULT_FLAG, false);
    }

    /**
     * Called with false when the user leaves and with true by ValidateResultCallback on success.
     */
    final void broadcastLoginResult(boolean flag) {
        Intent intent = new Intent(ACTION_DELIVER_ID_CARD_CHECK_RESULT);
        intent.putExtra(EXTRA_LOGIN_RESULT_FLAG, flag);
        LocalBroadcastManager.getInstance(DriverApplication.getAppContext()).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useDefaultWindowStyle = false;
        windowConfig = new BaseRawActivity.WindowConfig.Builder()
                .setTransparentStatusBar(true)
                .setLightStatusBar(true)
                .setFitsSystemWindows(false)
                .build();
        // The page has its own back icon (iv_back) instead of the title bar.
        titleBarEnabled = false;
        setContentView(R.layout.activity_validate_id_card);
        findViewById(R.id.iv_back).setOnClickListener(this);
        idNumberInput = (EditText) findViewById(R.id.et_id_num);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        idNumberInput.addTextChangedListener(new IdNumberTextWatcher(this));
        // Sets the initial selected state by the watcher's rule, since the watcher only runs on
        // later edits.
        nextButton.setSelected(StringUtils.isEmpty(idNumberInput.getText().toString()));
    }


    @Override
    public void onBackPressed() {
        // The default back handling closes the screen; the false result is broadcast afterwards so
        // a waiting receiver learns the check was abandoned.
        super.onBackPressed();
        broadcastLoginResult(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Mirrors onBackPressed: report false, then close.
                broadcastLoginResult(false);
                finish();
                break;
            case R.id.tv_next:
                String idNum = idNumberInput.getText().toString();
                if (!StringUtils.isEmpty(idNum)) {
                    // Lowercased before encrypting, so an ID ending in an uppercase X is sent the
                    // same as one typed with x.
                    String encryptedid = CryptoUtil.encrypt(idNum.toLowerCase());
                    String driverId = getIntent().getStringExtra(EXTRA_DRIVER_ID);
                    String token = getIntent().getStringExtra(EXTRA_TOKEN);
                    String phone = getIntent().getStringExtra(EXTRA_PHONE);
                    // Defaults to true when the extra is absent, although start always sets it.
                    boolean isForLogin = getIntent().getBooleanExtra(EXTRA_IS_FOR_LOGIN, true);
                    // With an empty token, or an empty field above, the tap does nothing: no
                    // loading dialog and no request.
                    if (!StringUtils.isEmpty(token)) {
                        // This loading dialog is hidden by ValidateResultCallback on both success
                        // and failure.
                        DialogHelper.getInstance().showLoading();
                        com.peltelin.driver.login.LoginManager.getInstance()
                                .validateIdCard(driverId, token, encryptedid, phone,
                                        isForLogin, new ValidateResultCallback(this, isForLogin));
                    }
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Bottom-anchored dialog that offers two options from a VerificationEventParam, plus a close
 * button and a countdown. show applies the day or night theme and starts the timer. onShow records
 * the show time and tracks the display. Every ending (either button, close, timeout or cancel)
 * goes through finishVerification, which writes the duration and result into the param, tracks
 * them, submits them with VerifyRequest and dismisses. onDismiss then reports the result to the
 * listener, stops the timer and resets the result.
 */
package com.didi.sdk.keyreport.fiveoiwejuas;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.VerifyRequest;
import com.didi.sdk.keyreport.unity.VerificationEventParam;

public class VerifyDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {

    public static final String TAG = "MapVerifyDialog";

    public static final int RESULT_TIMEOUT = 5; // 倒计时结束
    public static final int RESULT_CANCEL = 6; // 调用cancel()

    public static final int RESULT_CLOSE = 4; // 点击关闭
    /**
     * The timer is built with this value plus one second, so with the default 12 000 ms it runs
     * about 13 s, while updateTheme first labels the left button "(12s)".
     */
    private static long timeoutMillis = 12000; // 超时时间
    private Activity activity = null;

    /**
     * Package-private so VerifyCountDownTimer can relabel it on each tick; it stays null until
     * initViews runs.
     */
    TextView leftButton = null;

    private TextView rightButton = null;

    private TextView titleView = null;

    private ImageView closeImage = null;

    private ImageView titleImage = null;

    /**
     * -1 means no result yet; finishVerification sets it, and onDismiss reports it and then resets
     * it.
     */
    private int result = -1;

    /**
     * Set in onShow and subtracted in finishVerification to give the time the dialog was visible.
     */
    private long showTimeMillis = 0;

    private CountDownTimer countDownTimer;

    /**
     * Read by VerifyCountDownTimer and VerifyResultCallback, so replacing it affects later labels
     * and tracking.
     */
    VerificationEventParam param;

    GradientDrawable background = null;

    private VerifyDialogListener listener;

    public VerifyDialog(@NonNull Activity activity, @NonNull VerificationEventParam param) {
        super(activity, R.style.verifyDialog);
        this.activity = activity;
        this.param = param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Makes the dialog window non-focusable, so it does not take key focus from the activity
        // beneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getWindow().getAttributes().windowAnimations = R.style.verifyDialog;
        // Touching outside does not end the dialog; endings come from the buttons, the timer or
        // cancel(int).
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        setOnShowListener(this);
        initViews();
    }

    /**
     * Replacing the param does not retheme the views; updateTheme runs only from show.
     */
    public void updateEventParam(VerificationEventParam param) {
        this.param = param;
    }


    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.report_map_verify_dialog, null);
        this.setContentView(view);
        this.leftButton = (TextView) view.findViewById(R.id.left_button);
        this.rightButton = (TextView) view.findViewById(R.id.right_button);
        this.closeImage = (ImageView) view.findViewById(R.id.close_image_view);
        this.titleImage = (ImageView) view.findViewById(R.id.title_image_view);
        this.titleView = (TextView) view.findViewById(R.id.title_content_name);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.closeImage.setOnClickListener(this);
        // The layout's root background must be a GradientDrawable, or this cast throws;
        // updateTheme recolors it.
        this.background = (GradientDrawable) view.getBackground();
        // The timer exists only after onCreate has run initViews, which Dialog.show triggers
        // before show() below starts it.
        countDownTimer = new VerifyCountDownTimer(this, timeoutMillis + 1000, 1000);
    }

    @Override
    public void onClick(View view) {
        // For either option button the listener is told first, then the verification finishes with
        // the same resultCode; the close button skips onButtonClicked.
        if (view.getId() == R.id.left_button) {
            if (this.listener != null) {
                this.listener.onButtonClicked(param.getLeftOption(getContext()).resultCode);
            }
            finishVerification(param.getLeftOption(getContext()).resultCode);
        } else if (view.getId() == R.id.right_button) {
            if (this.listener != null) {
                this.listener.onButtonClicked(param.getRightOption(getContext()).resultCode);
            }
            finishVerification(param.getRightOption(getContext()).resultCode);
        } else if (view.getId() == R.id.close_image_view) {
            finishVerification(RESULT_CLOSE);
        }

    }

    void finishVerification(int result) {
        // Example: shown at 1 000 ms and finished at 4 500 ms gives a duration of 3 500 ms.
        this.param.duration = (int) (System.currentTimeMillis() - showTimeMillis);
        // The result is stored in both the field and the param before tracking and submitting, so
        // both carry it and onDismiss can report it.
        this.result = result;
        this.param.result = result;
        VerifyEventTracker.trackVerifyBegin(param);
        VerifyRequest.submit(getContext(), param, new VerifyResultCallback(this));
        // Dismissing while the activity is finishing is skipped, so onDismiss does not run in that
        // case; the timer is cancelled directly instead.
        if (this.activity != null && !this.activity.isFinishing()) {
            VerifyDialog.this.dismiss();
        } else if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void updateTheme(boolean isNightTheme) {
        // Labels are applied only when non-empty, so the layout's own text stays otherwise; the
        // left label gets the full timeout in seconds.
        if (!TextUtils.isEmpty(param.mDialogTitilValue)) {
            titleView.setText(param.mDialogTitilValue);
        }
        if (!TextUtils.isEmpty(param.getLeftOption(getContext()).label)) {
            leftButton.setText(param.getLeftOption(getContext()).label + "(" + (timeoutMillis / 1000) + "s)");
        }
        if (!TextUtils.isEmpty(param.getRightOption(getContext()).label)) {
            rightButton.setText(param.getRightOption(getContext()).label);
        }
        titleImage.setImageResource(CommonUtil.getIconRes(param.isNightMode, String.valueOf(param.mType)));
        background.setColor(isNightTheme ? getContext().getResources().getColor(R.color.driver_key_report_road_night_bg) : getContext().getResources().getColor(R.color.driver_key_report_road_bg));
        rightButton.setTextColor(isNightTheme ? getContext().getResources().getColor(R.color.driver_key_report_button_night_text_color) : getContext().getResources().getColor(R.color.driver_key_report_button_text_color));
        rightButton.setBackgroundResource(isNightTheme ? R.drawable.driver_report_night_submit_agree_or_not_button_selector : R.drawable.driver_report_submit_agree_or_not_button_selector);
        leftButton.setBackgroundResource(isNightTheme ? R.drawable.driver_report_night_submit_agree_or_not_button_selector : R.drawable.driver_report_submit_agree_or_not_button_selector);
        leftButton.setTextColor(isNightTheme ? getContext().getResources().getColor(R.color.driver_key_report_button_night_text_color) : getContext().getResources().getColor(R.color.driver_key_report_button_text_color));
        titleView.setTextColor(isNightTheme ? getContext().getResources().getColor(R.color.driver_key_report_title_night_text_color) : getContext().getResources().getColor(R.color.driver_key_report_title_text_color));
        closeImage.setImageResource(isNightTheme ? R.drawable.driver_report_verify_dialog_night_close : R.drawable.driver_report_verify_dialog_day_close);
    }


    public void setEventParam(VerificationEventParam param) {
        this.param = param;
    }

    @Override
    public void show() {
        // super.show() must come first: it runs onCreate, which creates the views and the timer
        // that updateTheme and start use.
        super.show();
        updateTheme(param.isNightMode);
        countDownTimer.start();
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener receives the result before it is reset; a dismissal that did not go through
        // finishVerification reports -1.
        if (this.listener != null) {
            listener.onDismiss(result);
        }
        if (countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        result = -1;
    }


    @Override
    public void onShow(DialogInterface dialogInterface) {
        showTimeMillis = System.currentTimeMillis();
        if (this.listener != null) {
            listener.onShow();
        }
        VerifyEventTracker.trackVerifyShow(param);
    }

    public void setListener(VerifyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing unless the dialog is showing; otherwise it ends the verification with
     * RESULT_CANCEL.
     */
    public void cancel(int reason) {
        if (!isShowing()) {
            return;
        }
        finishVerification(RESULT_CANCEL);
    }
}

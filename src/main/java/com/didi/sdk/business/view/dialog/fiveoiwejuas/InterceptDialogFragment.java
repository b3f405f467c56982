/*
 * Shows a bottom-anchored, non-title dialog built from a serialized DialogInfo: optional close
 * button, icon, HTML-formatted title and content, and up to three action buttons or a single
 * default one. newInstance stores the info in the arguments Bundle, and onViewCreated reads it
 * back and binds it, moving the first confirm-type button to the front. A button click records its
 * type, scheme type and key, runs the action chosen by the scheme type or URL, then dismisses the
 * dialog and reports to the button callback. For URL clicks the dismissal and the callback are
 * deferred to onResume. An optional CountdownTimer runs for the info's showTime and is cancelled
 * on click and in onDestroyView.
 */
package com.didi.sdk.business.view.dialog.fiveoiwejuas;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.FaceServiceProvider;
import com.didi.sdk.business.api.OrderService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.SchemeRouter;
import com.didi.sdk.business.api.UrlConfig;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.WebPageService;
import com.didi.sdk.business.api.WebPageParams;
import com.didi.sdk.business.api.FaceService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.BaseCountDownTimer;
import com.didi.sdk.tools.utils.DoubleClickUtil;
import com.peltelin.driver.util.AppStateUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Bottom dialog fragment with a close button and action buttons.
 */
public class InterceptDialogFragment extends DialogFragment
        implements DialogInterface.OnKeyListener {

    /**
     * Bundle key under which newInstance stores the DialogInfo and readDialogInfo reads it back.
     */
    protected static final String ARG_PAGE_INFO = "intent_intercept_page_info";
    
    /**
     * The last clicked button's key, type and scheme type. They are passed to buttonClickCallback
     * either right after the click or later from onResume. Before any click, buttonType is 2 and
     * schemeType is 0.
     */
    protected String buttonKey;
    protected int buttonType = 2;
    protected int schemeType = 0;
    /**
     * Info bound in onViewCreated and cleared in onDestroyView. onResume and onKey do nothing
     * while it is null.
     */
    protected DialogServiceProvider.DialogInfo dialogInfo;
    /**
     * Set when a URL click opens another page, so the dismissal and the callback wait until this
     * fragment resumes.
     */
    protected boolean callbackPending;

    protected ViewGroup cancelLayout;
    protected ImageView closeButton;
    protected NetImageView iconView;
    protected KfTextView titleView;
    protected KfTextView contentView;
    protected ViewGroup buttonsLayout;
    protected KfTextView firstButton;
    protected KfTextView horizontalSecondButton;
    protected KfTextView secondButton;
    protected KfTextView thirdButton;
    /**
     * Becomes true once a second entry is bound. Later entries then go to thirdButton, and
     * switchSecondButton does nothing while it is false.
     */
    protected boolean secondVisible;

    /**
     * Null when the info has no positive showTime. Every CountdownTimer static helper accepts
     * null.
     */
    protected CountdownTimer countdownTimer;
    DialogServiceProvider.DialogInfo.CloseClickCallback closeCallback;
    DialogServiceProvider.ButtonClickCallback buttonClickCallback;

    /**
     * The callbacks are moved out of info and nulled before info is put into the Bundle, so only
     * the fragment's fields hold them.
     */
    public static InterceptDialogFragment newInstance(@NonNull DialogServiceProvider.DialogInfo info) {
        InterceptDialogFragment fragment = new InterceptDialogFragment();
        fragment.setCloseCallback(info.closeClickCallBack);
        fragment.setButtonClickCallback(info.btnClickCallback);
        info.closeClickCallBack = null;
        info.btnClickCallback = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PAGE_INFO, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCloseCallback(DialogServiceProvider.DialogInfo.CloseClickCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public void setButtonClickCallback(DialogServiceProvider.ButtonClickCallback buttonClickCallback) {
        this.buttonClickCallback = buttonClickCallback;
    }

    /**
     * Builds the window: a full-width, bottom-gravity dialog with a transparent background and the
     * bottom animation style.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.KfDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.kf_intercept_dialog_layout);
        // Touches outside the dialog never close it. The back key is handled only in onKey.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.windowAnimations = R.style.BottomDialogAnimStyle;
            window.setAttributes(params);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout into the container and returns the root with every view field looked
        // up.
        View dialogView = inflater.inflate(R.layout.kf_intercept_dialog_layout, container);
        return bindViews(dialogView);
    }

    private View bindViews(View dialogView) {
        cancelLayout = dialogView.findViewById(R.id.rl_cancel_layout);
        closeButton = dialogView.findViewById(R.id.cancel_btn);
        iconView = dialogView.findViewById(R.id.iv_icon);
        titleView = dialogView.findViewById(R.id.title);
        contentView = dialogView.findViewById(R.id.content);
        buttonsLayout = dialogView.findViewById(R.id.ll_buttons);
        firstButton = dialogView.findViewById(R.id.first_button);
        horizontalSecondButton = dialogView.findViewById(R.id.horizontal_second_button);
        secondButton = dialogView.findViewById(R.id.second_button);
        thirdButton = dialogView.findViewById(R.id.third_button);

        // Lets long content scroll inside its own TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here because the view fields are set by onCreateView. Null info leaves the
        // views unbound.
        DialogServiceProvider.DialogInfo info = readDialogInfo();
        dialogInfo = info;
        bindInfo(info);
    }

    /**
     * Returns null when there are no arguments or the stored value is not a DialogInfo. Otherwise
     * it returns the info with its button list reordered in place.
     */
    private DialogServiceProvider.DialogInfo readDialogInfo() {
        Bundle bundle = getArguments();
        Serializable serializable = bundle != null ? bundle.getSerializable(ARG_PAGE_INFO) : null;
        if (serializable instanceof DialogServiceProvider.DialogInfo) {
            return moveConfirmButtonFirst((DialogServiceProvider.DialogInfo) serializable);
        }
        return null;
    }

    /**
     * Finds the first button whose type is 2 and moves it to index 0, keeping the others in their
     * order. For types [1, 3, 2], index 2 is found and the list becomes [2, 1, 3]. If there are
     * fewer than two buttons, no type 2 button, or it is already first, nothing changes.
     */
    private DialogServiceProvider.DialogInfo moveConfirmButtonFirst(DialogServiceProvider.DialogInfo info) {
        final int len;
        if (info.button == null || (len = info.button.size()) <= 1) {
            return info;
        }
        int confirmIndex;
        boolean found = false;
        for (confirmIndex = 0; confirmIndex < len; confirmIndex++) {
            if (info.button.get(confirmIndex).type == 2) {
                found = true;
                break;
            }
        }
        if (!found || confirmIndex <= 0) {
            confirmIndex = 0;
        }
        if (confirmIndex > 0) {
            info.button.add(0, info.button.remove(confirmIndex));
        }
        return info;
    }

    /**
     * Delivers a click that was deferred while a URL page was open. The flag is cleared first so
     * the callback fires once. A type 3 button keeps the dialog showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dialogInfo != null && callbackPending) {
            callbackPending = false;
            if (buttonType != 3) {
                dismiss();
            }
            if (buttonClickCallback != null) {
                buttonClickCallback.onClick(buttonType, schemeType, buttonKey);
            }
        }
    }

    /**
     * Handles only the back key, and only while info is bound. A cancelable dialog is dismissed
     * and reported as type 2, scheme type 0 with a null key.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (dialogInfo != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogInfo.cancelable) {
                super.dismiss();
                if (buttonClickCallback != null) {
                    buttonClickCallback.onClick(2, 0, null);
                }
            }
            // The back key is consumed even for non-cancelable dialogs, so back does nothing
            // there.
            return true;
        }
        return false;
    }

    /**
     * True only while the fragment is attached and not hidden.
     */
    public boolean isShown() {
        return isAdded() && !isHidden();
    }

    /**
     * Returns null without showing when AppStateUtils reports the activity invalid. A failure
     * inside show is only logged, and this fragment is still returned.
     */
    public InterceptDialogFragment showDialog(FragmentActivity activity) {
        if (!AppStateUtils.isActivityInvalid(activity)) {
            try {
                show(activity.getSupportFragmentManager(), "KfDialogFragment");
            } catch (Exception e) {
                Log.w("KfDialogFragment", "Failed to show. ", e);
            }
            return this;
        }
        return null;
    }

    /**
     * Cancels the countdown and releases listeners, views and callbacks. After this, onResume
     * finds no info and no callback, so a pending URL click is not reported.
     */
    @Override
    public void onDestroyView() {
        CountdownTimer.cancel(countdownTimer);
        countdownTimer = null;

        if (buttonsLayout != null) {
            buttonsLayout.removeAllViews();
            buttonsLayout = null;
        }
        if (firstButton != null) {
            firstButton.setOnClickListener(null);
            firstButton = null;
        }
        if (horizontalSecondButton != null) {
            horizontalSecondButton.setOnClickListener(null);
            horizontalSecondButton = null;
        }
        if (secondButton != null) {
            secondButton.setOnClickListener(null);
            secondButton = null;
        }
        if (thirdButton != null) {
            thirdButton.setOnClickListener(null);
            thirdButton = null;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        // Dropping the info and callbacks means later key events, resumes or clicks have nothing
        // to act on.
        if (dialogInfo != null) {
            dialogInfo = null;
        }
        buttonClickCallback = null;
        closeCallback = null;
        // Clears any dismiss listener on the dialog before the superclass tears the view down.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
        }

        super.onDestroyView();
    }

    /**
     * Applies info in a fixed order. Cancelability and the countdown come first, then the page
     * TTS, the header, the icon and the text, then the buttons and the show event. The later steps
     * read the dialogInfo field, so it must already hold info, as onViewCreated ensures.
     */
    protected void bindInfo(DialogServiceProvider.DialogInfo info) {
        if (info == null) {
            return;
        }

        setCancelable(info.cancelable);
        // Creates no timer when showTime is not positive.
        startCountdown(info);
        TtsService.getInstance()
                .speak(info.pageShowTts, 0);

        setupCloseButton(info);

        setIcon(info.icon);
        setupTextContent(info);

        // If no entry bound firstButton, the default button is used. Otherwise buttonLayout 1
        // shows horizontalSecondButton in place of secondButton.
        if (!bindButtons(info)) {
            setupDefaultButton();
        } else if (dialogInfo.buttonLayout == 1) {
            switchSecondButton(true);
        }

        // Tracks the page-show event only when one is configured.
        if (dialogInfo != null && dialogInfo.pageShowEvent != null) {
            OmegaTracker.getInstance()
                    .trackEvent(
                            dialogInfo.pageShowEvent.id,
                            dialogInfo.pageShowEvent.getParams()
                    );
        }
    }

    /**
     * A null or empty URL hides the icon view. Otherwise the image is loaded from the URL.
     */
    protected void setIcon(String iconUrl) {
        if (!TextUtil.isEmpty((CharSequence) iconUrl)) {
            iconView.setVisibility(View.VISIBLE);
            iconView.loadImage(iconUrl, 0, 0, true, null);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is a DialogCallback wrapping this fragment, with ticks every 1000 ms. Both
     * create and start are no-ops for a null timer.
     */
    private void startCountdown(DialogServiceProvider.DialogInfo info) {
        countdownTimer = CountdownTimer.create(info, 1000, new DialogCallback(this));
        CountdownTimer.start(countdownTimer);
    }

    /**
     * The close button appears only when showHeader is exactly 1. Any other value hides it.
     */
    protected void setupCloseButton(DialogServiceProvider.DialogInfo info) {
        if (info.showHeader != 1) {
            closeButton.setVisibility(View.GONE);
            return;
        }
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new ButtonClickListener(this));
    }

    /**
     * Title and content are HTML-formatted with info.highColor, or with the app highlight color
     * when highColor is empty. Their gravity comes from the info. The buttons' top margin depends
     * on whether content is shown.
     */
    protected void setupTextContent(@NonNull DialogServiceProvider.DialogInfo info) {
        if (TextUtil.isEmpty((CharSequence) info.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            // An empty title hides the view, but its gravity below is still applied.
            titleView.setText(TextUtil.getHtmlFormat(info.title, TextUtil.isEmpty((CharSequence) info.highColor) ?
                    AppInfoService.getInstance().getHighlightColor() : info.highColor));
        }
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.gravity = info.titleGravity;
        titleView.setLayoutParams(titleParams);

        LinearLayout.LayoutParams buttonsParams =
                (LinearLayout.LayoutParams) buttonsLayout.getLayoutParams();
        // Without content, the buttons sit below the title using the _40_dp margin. With content,
        // they use the _34_dp margin.
        if (TextUtil.isEmpty((CharSequence) info.content)) {
            contentView.setVisibility(View.GONE);
            int margin = contentView.getResources().getDimensionPixelSize(R.dimen._40_dp);
            buttonsParams.topMargin = margin;
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(TextUtil.getHtmlFormat(info.content, TextUtil.isEmpty((CharSequence) info.highColor) ?
                    AppInfoService.getInstance().getHighlightColor() : info.highColor));
            LinearLayout.LayoutParams contentParams =
                    (LinearLayout.LayoutParams) contentView.getLayoutParams();
            contentParams.gravity = info.contentGravity;
            contentView.setLayoutParams(contentParams);

            int margin = contentView.getResources().getDimensionPixelSize(R.dimen._34_dp);
            buttonsParams.topMargin = margin;
        }
        buttonsLayout.setLayoutParams(buttonsParams);
    }

    /**
     * Returns false when there are no buttons, or when no entry could be bound to firstButton. In
     * that case the caller falls back to the default button.
     */
    private boolean bindButtons(DialogServiceProvider.DialogInfo info) {
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = info.button;
        if (buttons == null || buttons.size() == 0) {
            return false;
        }
        boolean firstButtonBound = false;
        // Entries fill firstButton, then secondButton, then thirdButton, in list order. Null
        // entries are skipped because bindButton returns false for them. The loop stops after the
        // third, so any further entries are ignored.
        for (DialogServiceProvider.DialogInfo.DialogButtonInfo button : buttons) {
            if (!firstButtonBound) {
                if (bindButton(firstButton, button)) {
                    firstButtonBound = true;
                }
            } else {
                if (!secondVisible) {
                    if (bindButton(secondButton, button)) {
                        // The same entry is also bound to horizontalSecondButton, so
                        // switchSecondButton can swap which of the two shows without rebinding.
                        bindButton(horizontalSecondButton, button);
                        secondButton.setVisibility(View.VISIBLE);
                        secondVisible = true;
                    }
                } else {
                    if (bindButton(thirdButton, button)) {
                        thirdButton.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        // Only firstButton decides the result. The second and third buttons are optional.
        return firstButtonBound;
    }

    /**
     * Fallback single button with the i_know text. A click dismisses the dialog and cancels the
     * countdown without calling buttonClickCallback.
     */
    private void setupDefaultButton() {
        firstButton.setText(getResources().getText(R.string.i_know));
        firstButton.setBackgroundResource(R.drawable.shape_bg_btn_highlight);
        firstButton.setTextColor(getResources().getColor(R.color.color_white));
        firstButton.setOnClickListener(v -> {
            dismiss();
            CountdownTimer.cancel(countdownTimer);
        });
    }

    /**
     * Returns false only for a null view or null info. An empty text keeps the view's existing
     * text, and highlighted buttons get white text while others get black.
     */
    protected boolean bindButton(KfTextView button, DialogServiceProvider.DialogInfo.DialogButtonInfo info) {
        if (button == null || info == null) {
            return false;
        }
        if (!TextUtil.isEmpty((CharSequence) info.text)) {
            button.setText(info.text);
        }
        if (info.is_highlight) {
            button.setBackgroundResource(R.drawable.shape_bg_btn_highlight);
            button.setTextColor(0xFFFFFFFF);
        } else {
            button.setBackgroundResource(R.drawable.shape_bg_btn_normal);
            button.setTextColor(0xFF000000);
        }
        button.setOnClickListener(v -> onButtonClick(info, v));
        return true;
    }

    /**
     * A repeated fast click is ignored entirely: no state changes and no callback.
     */
    private void onButtonClick(DialogServiceProvider.DialogInfo.DialogButtonInfo info, View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // These values are kept on the fragment so a deferred callback in onResume can report them
        // later.
        buttonType = info.type;
        schemeType = info.scheme_type;
        buttonKey = info.key;
        // A URL always takes precedence over the scheme type.
        if (!TextUtil.isEmpty((CharSequence) info.url)) {
            schemeType = -1;
        }
        // Scheme types other than those listed run no action here. They still dismiss the dialog
        // and report the click below.
        switch (schemeType) {
            // Opens the configured service page with the current order id and product id as the
            // query, for example "oid=123&product=7".
            case 1: {
                WebPageService.getInstance()
                        .openWebPage(getContext(), UrlConfig.getInstance().getServiceUrl(), new WebPageParams.Options.Builder()
                                .query("oid=" + ServingService.getInstance().getOrder().getOid() + "&product=" + AppInfoService.getInstance().getProductId())
                                .build());
                break;
            }
            case 3: {
                OnlineStateManager.getInstance().goOffline();
                break;
            }
            // The key is read as the target online state. An empty or non-numeric key gives 0, so
            // key "1" gives status 1 and "abc" gives 0.
            case 4: {
                int status = 0;
                if (!TextUtil.isEmpty((CharSequence) info.key)) {
                    try {
                        status = Integer.parseInt(info.key);
                    } catch (NumberFormatException ignored) {}
                }
                OnlineStateManager.getInstance().changeOnlineState(
                        OnlineStateServiceProvider.RecordConfig.createSource0(status));
                break;
            }
            case 5: {
                OrderService.getInstance().reorder();
                break;
            }
            // Face verification starts only when extraInfo is present. Its biz code and session id
            // come from the button.
            case 7: {
                if (info.extraInfo != null) {
                    FaceService.getInstance()
                            .startFaceVerify(new FaceServiceProvider.FaceParams.Builder()
                                    .bizCode(info.extraInfo.faceBizCode)
                                    .sessionId(info.extraInfo.faceSessionId)
                                    .build(), null);
                }
                break;
            }
            // The flag is set before anything is opened, so it holds even when the URL has no
            // scheme and no page opens.
            case -1: {
                // The click callback is delivered in onResume after returning from the opened page.
                callbackPending = true;
                if (!TextUtil.isEmpty((CharSequence) info.url)) {
                    String scheme = null;
                    try {
                        scheme = Uri.parse(info.url).getScheme();
                    } catch (Exception e) {}
                    if (scheme != null) {
                        SchemeRouter SchemeHandler = SchemeRouter.getInstance();
                        // URLs whose scheme matches neither router scheme open in the web page
                        // service. Matching ones are routed inside the app.
                        if (!SchemeHandler.getPrimaryScheme().equals(Uri.parse(info.url).getScheme())
                                && !SchemeHandler.getSecondaryScheme().equals(Uri.parse(info.url).getScheme())) {
                            WebPageService.getInstance().openWebPage(
                                    (Context) getActivity(), info.url);
                        } else {
                            SchemeHandler.route(Uri.parse(info.url));
                        }
                    }
                }
                break;
            }
        }
        // While a callback is pending, the dismissal waits for onResume. A type 3 button never
        // dismisses.
        if (buttonType != 3 && !callbackPending) {
            dismiss();
        }

        if (buttonClickCallback != null && !callbackPending) {
            buttonClickCallback.onClick(buttonType, schemeType, buttonKey);
        }
        // Every handled click stops the countdown, whether or not the dialog is dismissed.
        CountdownTimer.cancel(countdownTimer);

        // Logs.
        if (info.clickEvent != null) {
            OmegaTracker.getInstance()
                    .trackEvent(
                            info.clickEvent.id,
                            info.clickEvent.params);
        }
    }

    /**
     * With true, horizontalSecondButton is shown and secondButton hidden; with false, the reverse.
     * The visibility check makes repeated calls harmless.
     */
    private void switchSecondButton(boolean vertical) {
        if (!secondVisible) {
            return;
        }
        if (vertical) {
            if (horizontalSecondButton.getVisibility() != View.VISIBLE) {
                secondButton.setVisibility(View.GONE);
                horizontalSecondButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (secondButton.getVisibility() != View.VISIBLE) {
                horizontalSecondButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isCountdownRunning() {
        return CountdownTimer.isRunning(countdownTimer);
    }

    /**
     * True only when a timer was created, which needs a positive showTime. It stays true after the
     * timer is cancelled, until onDestroyView.
     */
    public boolean hasCountdown() {
        return countdownTimer != null;
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void onCountdownTick(long millisUntilFinished) {}

    /**
     * BaseCountDownTimer that runs for the info's showTime and keeps its own running flag. The
     * static helpers let callers pass a null timer without checking.
     */
    static class CountdownTimer extends BaseCountDownTimer {
        public interface TickListener {
            void onTick(long millisUntilFinished);

            void onFinish();
        }

        /**
         * Set in start and cleared in cancel and onFinish, since the base timer's state is not
         * queried here.
         */
        private boolean running;
        private DialogServiceProvider.DialogInfo dialogInfo;
        private TickListener listener;
        /**
         * showTime minus the whole seconds left, so it grows as time passes. With showTime 5 and
         * 3000 ms left it is 2, and at finish it equals showTime.
         */
        public int remainingSeconds;

        /**
         * Returns null for missing info or a non-positive showTime. showTime is passed unchanged
         * as the total duration.
         */
        public static CountdownTimer create(DialogServiceProvider.DialogInfo dialogInfo,
                                            long countdownInterval,
                                            TickListener listener) {
            if (dialogInfo == null || dialogInfo.showTime <= 0) {
                return null;
            }
            CountdownTimer timer = new CountdownTimer(dialogInfo.showTime, countdownInterval);
            timer.dialogInfo = dialogInfo;
            timer.listener = listener;
            return timer;
        }

        public static void start(CountdownTimer timer) {
            if (timer != null) {
                timer.running = true;
                timer.start();
            }
        }

        public static void cancel(CountdownTimer timer) {
            if (timer != null) {
                timer.running = false;
                timer.cancel();
            }
        }

        public static boolean isRunning(CountdownTimer timer) {
            return timer != null && timer.running;
        }

        CountdownTimer(long millisInFuture, long countdownInterval) {
            super(millisInFuture, countdownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (dialogInfo != null) {
                // Integer division drops partial seconds: 2999 ms left counts as 2.
                remainingSeconds = dialogInfo.showTime - (int) (millisUntilFinished / 1000);
            }
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            running = false;
            // Reports the full showTime once the countdown completes, then notifies the listener.
            remainingSeconds = dialogInfo.showTime;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}

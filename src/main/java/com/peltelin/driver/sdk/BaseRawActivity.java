/*
 * A base for the app's Android pages that records each created instance on a shared, synchronized
 * activityStack, oldest first. finish and onDestroy take the instance off that stack, and static
 * lookups scan it for the top visible, second visible, current unpaused, main, trip-end and
 * order-serving pages. setContentView wraps the page's layout once, using titleBarConfig,
 * windowConfig, statusBarStyle and shadowEnabled as they stand at that call, so subclasses must
 * set those first. The "params_go_back" intent extra, read on create and on each new intent,
 * decides whether a back press leaves the page. Page starts and replacements are handed to
 * PageTransitionManager with this activity as the source.
 */
package com.peltelin.driver.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.peltelin.driver.collect.CollectLocationInfoManager;
import com.peltelin.driver.sdk.app.AppVisibilityManager;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.util.PageTransitionManager;
import com.peltelin.driver.sdk.util.PermissionResultDispatcher;
import com.peltelin.driver.sdk.widget.titlebar.TitleBar;
import com.peltelin.driver.util.ResourcesWrapper;
import com.peltelin.driver.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base activity that wraps its content with an optional title bar and status bar view,
 * and keeps track of the live activities.
 */
public abstract class BaseRawActivity extends FragmentActivity {

    /**
     * Transition type that the start methods without a type argument pass to
     * PageTransitionManager.
     */
    private static final int DEFAULT_TRANSITION = 25;

    /**
     * Every page that ran onCreate, appended in creation order so index 0 is the oldest. Single
     * calls are synchronized, but every loop over the list holds its lock, and new loops must too.
     */
    protected static final List<BaseRawActivity> activityStack = Collections.synchronizedList(new ArrayList<BaseRawActivity>());
    /**
     * Reset from the "params_go_back" extra on each handled intent, defaulting to true; when
     * false, handleBack consumes the back press without leaving.
     */
    protected boolean goBackEnabled = true;
    /**
     * Set only by setContentView(int). Calling setContentView(View) directly leaves this field as
     * it was, and onDestroy clears it.
     */
    protected View contentView;
    /**
     * Built only when both the title bar and shadowEnabled are on; otherwise it stays null and
     * showShadow and hideShadow return at once.
     */
    protected View shadowView;
    /**
     * The vertical wrapper made when the title bar is enabled; addStatusBarPadding inserts into it
     * and does nothing while it is null.
     */
    protected LinearLayout rootLayout;
    /**
     * Null means wrapContentView leaves the status bar alone.
     */
    protected StatusBarStyle statusBarStyle;
    /**
     * Indicate whether current activity is paused.
     */
    private boolean paused = false;
    /**
     * Computed per instance from the runtime subclass, so log lines name the concrete page.
     */
    protected final String logTag = getClass().getSimpleName();
    /**
     * Loaded on first animated showShadow and reused afterwards, as is fadeOutAnimation by
     * hideShadow.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    protected TitleBar titleBar;

    /**
     * controller the visible of TitleBar
     */
    protected boolean titleBarEnabled = true;

    /**
     * Only has an effect while the title bar is enabled, and only if set before setContentView.
     */
    protected boolean shadowEnabled = false;

    /**
     * When false, {@link #windowConfig} sets the window's look instead of the theme.
     */
    protected boolean useDefaultWindowStyle = true;
    /**
     * Applied in setContentView only while useDefaultWindowStyle is false; a null config is
     * skipped.
     */
    protected WindowConfig windowConfig;
    /**
     * When set, decides whether the page shows the title bar.
     */
    protected TitleBarConfig titleBarConfig;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the activity.
     */
    protected Handler handler = new Handler();

    /**
     * Built once with this instance; getFinishTask hands out this same Runnable on every call.
     */
    private Runnable finishTask = new ActivityFinishTask(this);

    public BaseRawActivity() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so lookups during the superclass's onCreate do not yet see
        // this page.
        activityStack.add(this);
        // onNewIntent repeats this for each later intent, so the go-back flag follows the latest
        // intent.
        handleIntent(getIntent());
        ApiLogger.getInstance().debug(logTag, "  >> onCreate");
        ApiLogger.getInstance().info(this.getClass().getSimpleName() + "_onCreate hashcode = " + this.hashCode());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so layout_ attributes on the XML root are not applied; the
        // wrapper supplies its own MATCH_PARENT parameters.
        contentView = getLayoutInflater().inflate(layoutResID, null);
        // Routes through the View overload so layout-ID pages get the same wrapping and window
        // setup.
        setContentView(contentView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(View view) {
        // titleBarConfig overrides titleBarEnabled only at this moment; changing it after
        // setContentView does not rebuild the layout.
        if (titleBarConfig != null) {
            titleBarEnabled = titleBarConfig.needTitle;
        }
        if (!useDefaultWindowStyle && windowConfig != null) {
            // Runs on the page's own view before wrapping, so setFitsSystemWindows lands on that
            // view and not on the wrapper.
            applyWindowConfig(view);
        }
        super.setContentView(wrapContentView(view));
    }

    @Override
    public Resources getResources() {
        // Every resource lookup on this activity, the shadow height in wrapContentView among them,
        // passes through ResourcesWrapper.wrap.
        return ResourcesWrapper.wrap(super.getResources());
    }

    /**
     * Picks one of three results: with the title bar, a vertical layout of optional status bar
     * view, TitleBar and content; without it but with a supported immersive style, possibly a
     * status bar view above content; otherwise the view unchanged. The parameter hides the
     * contentView field, which stays unchanged here.
     */
    private View wrapContentView(View contentView) {
        if (titleBarEnabled) {
            LinearLayout linkLayout = new LinearLayout(contentView.getContext());
            linkLayout.setOrientation(LinearLayout.VERTICAL);
            // rootLayout must be set before addStatusBarPadding, whose guard returns early while
            // it is null; the status bar view it adds goes to index 0, above the TitleBar added
            // next.
            rootLayout = linkLayout;
            addStatusBarPadding();

            titleBar = new TitleBar(contentView.getContext());
            linkLayout.addView(titleBar);
            if (shadowEnabled) {
                // The FrameLayout stacks the shadow strip over the top edge of the content instead
                // of pushing the content down.
                FrameLayout frameLayout = new FrameLayout(contentView.getContext());
                frameLayout.addView(contentView, new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                shadowView = new View(contentView.getContext());
                shadowView.setBackgroundResource(R.drawable.gradient_shadow_top_2_bottom);
                frameLayout.addView(shadowView, new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen._11)));

                linkLayout.addView(frameLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                linkLayout.addView(contentView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            contentView = linkLayout;
        } else if (statusBarStyle != null && statusBarStyle.immersive && StatusBarUtil.isSupported()) {
            // Icon darkness is applied even when showBackground is false.
            StatusBarUtil.setStatusBarDark(this, statusBarStyle.statusBarDark);
            if (statusBarStyle.showBackground) {
                LinearLayout linkLayout = new LinearLayout(contentView.getContext());
                linkLayout.setOrientation(LinearLayout.VERTICAL);
                View statusBar = new View(contentView.getContext());
                // This path uses backgroundColorRes only; backgroundDrawable is read only in
                // addStatusBarPadding.
                statusBar.setBackgroundResource(statusBarStyle.backgroundColorRes);
                linkLayout.addView(statusBar, new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                StatusBarUtil.addStatusBarPadding(statusBar);
                linkLayout.addView(contentView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                contentView = linkLayout;
            }
        }
        return contentView;
    }

    /**
     * Adds a status bar view with padding at the top of the root layout
     * when an immersive status bar style is set.
     */
    @SuppressLint("NewApi")
    protected void addStatusBarPadding() {
        // Passes only after wrapContentView has built the title-bar layout and the style is
        // immersive on a supported device. Each call that passes inserts one more status bar view
        // at the top.
        if (rootLayout != null && statusBarStyle != null && statusBarStyle.immersive
                && StatusBarUtil.isSupported()) {
            StatusBarUtil.setStatusBarDark(this, statusBarStyle.statusBarDark);
            if (statusBarStyle.showBackground) {
                View statusBar = new View(this);
                // A drawable, when given, takes precedence over the color resource.
                if (statusBarStyle.backgroundDrawable != null) {
                    statusBar.setBackground(statusBarStyle.backgroundDrawable);
                } else {
                    statusBar.setBackgroundResource(statusBarStyle.backgroundColorRes);
                }
                rootLayout.addView(statusBar, 0, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                StatusBarUtil.addStatusBarPadding(statusBar);
            }
        }
    }

    /**
     * show the shadow below titleBar
     *
     * @param animated whether to fade the shadow in
     */
    public void showShadow(boolean animated) {
        if (shadowView == null) {
            return;
        }
        if (animated) {
            // Made once and reused; setFillAfter keeps the faded-in state after the animation
            // ends.
            if (fadeInAnimation == null) {
                fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                fadeInAnimation.setFillAfter(true);
                fadeInAnimation.setAnimationListener(new FadeInListener(this));
            }
            // Clears any running animation, such as a fade-out, so the fade-in starts from its
            // beginning.
            shadowView.clearAnimation();
            shadowView.startAnimation(fadeInAnimation);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide the shadow below titleBar
     *
     * @param animated whether to fade the shadow out
     */
    public void hideShadow(boolean animated) {
        if (shadowView == null) {
            return;
        }
        if (animated) {
            if (fadeOutAnimation == null) {
                fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
            }
            shadowView.clearAnimation();
            shadowView.startAnimation(fadeOutAnimation);
        } else {
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ApiLogger.getInstance().debug(logTag, "onNewIntent");
        ApiLogger.getInstance().info(this.getClass().getSimpleName() + "_onNewIntent");
        // The new intent is read directly, because getIntent() keeps returning the earlier intent
        // unless setIntent is called.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // Checked on every resume, so returning to an allowed page starts the upload again;
        // nothing in this class stops it on pause.
        if (BroadOrderManager.getInstance().isAllowedOn(this)) {
            CollectLocationInfoManager.getInstance().startUpload();
        }
        ApiLogger.getInstance().info(this.getClass().getSimpleName() + "_onResume hashcode = " + this.hashCode());
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called, so the framework's view and fragment state is not written into
        // outState here; the removal only drops that entry if the bundle already has it, and any
        // exception is ignored.
        try {
            if (outState != null) {
                outState.remove("android:support:fragments");
            }
        } catch (Exception e) {
            // ignore it.
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause; getCurrentActivity reads this flag to skip a paused top page.
        this.paused = true;
        ApiLogger.getInstance().info(this.getClass().getSimpleName() + "_onPause hashcode = " + this.hashCode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApiLogger.getInstance().info(this.getClass().getSimpleName() + "_onStart hashcode = " + this.hashCode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApiLogger.getInstance().info(this.getClass().getSimpleName() + "_onStop hashcode = " + this.hashCode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        ApiLogger.getInstance().debug(logTag, " >>>  finish");
        super.finish();
        // Removed right after super.finish, so lookups stop returning the page before onDestroy. A
        // second removal in onDestroy only returns false.
        activityStack.remove(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // Covers pages destroyed without finish, such as those the system destroys on a
        // configuration change.
        activityStack.remove(this);
        ApiLogger.getInstance().info(this.getClass().getSimpleName() + "_onDestroy hashcode = " + this.hashCode());
        super.onDestroy();
        contentView = null;
    }

    /**
     * Handles the extras of the given intent.
     *
     * @param intent Intent object
     */
    private void handleIntent(Intent intent) {
        readGoBackExtra(intent);
    }

    /**
     * Indicate whether current activity should go back.
     *
     * @param intent Intent object.
     */
    private void readGoBackExtra(Intent intent) {
        if (intent != null) {
            try {
                // A missing extra gives true, so a new intent without it turns going back on
                // again; an exception leaves the previous value.
                goBackEnabled = intent.getBooleanExtra("params_go_back", true);
            } catch (Exception ex) {
                // ignore it.
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Back presses go through handleBack so subclasses can change back behaviour by overriding
        // that one method.
        this.handleBack();
    }

    /**
     * Goes back only when going back is enabled; always returns true.
     */
    protected boolean handleBack() {
        // When disabled, the press is consumed and nothing happens; any exception from the
        // superclass's back handling is ignored.
        if (goBackEnabled) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                // ignore it.
            }
        }
        return true;
    }

    /**
     * Test whether current activity is paused or not.
     *
     * @return <tt>true</tt> if current activity is paused; <tt>false</tt> otherwise.
     */
    public boolean isPaused() {
        return this.paused;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Finishes every live activity, newest first, and empties the stack.
     */
    public static void releaseAll() {
        List<BaseRawActivity> activities;
        // The snapshot and the clear happen under one lock, so no page is dropped between them;
        // pages created afterwards stay on the stack.
        synchronized (activityStack) {
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        // Finishes newest first: for a stack [A, B, C] the order is C, B, A. Each finish finds
        // nothing left to remove.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    /**
     * If exist, get top activity from the activity stack.
     */
    public static BaseRawActivity getTopActivity() {
        synchronized (activityStack) {
            if (!activityStack.isEmpty()) {
                // Scans from the newest page down, skipping pages AppVisibilityManager reports
                // hidden; for [A, B, C] with C hidden, B is returned.
                for (int i = activityStack.size() - 1; i >= 0; i--) {
                    BaseRawActivity activity = activityStack.get(i);
                    if (!AppVisibilityManager.getInstance().isActivityHidden(activity)) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The top page that can be seen, as {@link #getTopActivity()}.
     */
    public static FragmentActivity getRawActivity() {
        return getTopActivity();
    }

    /**
     * The visible page below the top one, or null.
     */
    public static FragmentActivity getSecondaryRawActivity() {
        // Returns the second non-hidden page from the top; for [A, B, C] with B hidden, C counts
        // as the top and A is returned.
        boolean topSeen = false;
        synchronized (activityStack) {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                BaseRawActivity activity = activityStack.get(i);
                if (!AppVisibilityManager.getInstance().isActivityHidden(activity)) {
                    if (topSeen) {
                        return activity;
                    }
                    topSeen = true;
                }
            }
        }
        return null;
    }

    /**
     * The top page that is not paused, or null while the app is in the background.
     */
    public static BaseRawActivity getCurrentActivity() {
        BaseRawActivity top = getTopActivity();
        // Null both when no page is visible and when the top visible page is paused; a lower
        // unpaused page is never returned.
        return top != null && !top.isPaused() ? top : null;
    }

    /**
     * True on the page that serves an order.
     */
    public boolean isServingPage() {
        return false;
    }

    /**
     * True on pages that count as order serving although they do not serve the order.
     */
    public boolean isRawFlagged() {
        return false;
    }

    public boolean isDialogShowing() {
        return false;
    }

    public boolean isGuideShowing() {
        return false;
    }

    public static Activity getMainActivity() {
        // A page matches when its class, paired with the application context's package, equals the
        // main intent's component. The scan runs oldest first, so with several instances the
        // oldest is returned.
        DriverApplication context = DriverApplication.getInstance();
        Intent mainIntent = AppVisibilityManager.getInstance().getMainIntent(context);

        synchronized (activityStack) {
            if (!activityStack.isEmpty()) {
                // Iteration holds the list's lock, so a concurrent add or remove waits until the
                // loop ends.
                for (BaseRawActivity activity : activityStack) {
                    ComponentName componentName = new ComponentName(context, activity.getClass());

                    if (componentName.equals(mainIntent.getComponent())) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same oldest-first component match as getMainActivity, against the trip-end intent.
     */
    public static Activity getTripEndActivity() {
        DriverApplication context = DriverApplication.getInstance();
        Intent intent = AppVisibilityManager.getInstance().getTripEndIntent(context);

        synchronized (activityStack) {
            if (!activityStack.isEmpty()) {
                for (BaseRawActivity activity : activityStack) {
                    ComponentName componentName = new ComponentName(context, activity.getClass());
                    if (componentName.equals(intent.getComponent())) {
                        return activity;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same oldest-first component match, against the order-serving intent.
     */
    public static Activity getOrderServingActivity() {
        DriverApplication context = DriverApplication.getInstance();
        Intent orderServingIntent = AppVisibilityManager.getInstance().getOrderServingIntent(context);
        synchronized (activityStack) {
            if (!activityStack.isEmpty()) {
                for (BaseRawActivity activity : activityStack) {
                    ComponentName componentName = new ComponentName(context, activity.getClass());
                    if (componentName.equals(orderServingIntent.getComponent())) {
                        return activity;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Start page without animation, use default transition
     *
     * @param flags page flags
     */
    protected void startPageDefault(int flags) {
        // Passes goBackEnabled false, no animation and DEFAULT_TRANSITION.
        startPageAnimated(flags, false);
    }

    /**
     * Start page whether has animation or not, use default transition
     *
     * @param flags     page flags
     * @param animation whether has animation or not
     */
    protected void startPageAnimated(int flags, boolean animation) {
        startPageInternal(false, flags, animation, DEFAULT_TRANSITION);
    }

    /**
     * Start page with animation and {@code transitionType}
     *
     * @param flags          page flags
     * @param animation      whether has animation or not
     * @param transitionType transition type
     */
    protected void startPageWithDuration(int flags, boolean animation, int transitionType) {
        startPageInternal(false, flags, animation, transitionType);
    }

    /**
     * The only start variant that forwards a caller-chosen goBackEnabled.
     */
    protected void startPageWithOptions(boolean goBackEnabled, int flags, boolean animation) {
        startPageInternal(goBackEnabled, flags, animation, DEFAULT_TRANSITION);
    }

    /**
     * Start page
     *
     * @param goBackEnabled  go back option
     * @param flags          page flags
     * @param animation      whether has animation or not
     * @param transitionType transition type
     */
    protected void startPageInternal(boolean goBackEnabled, int flags, boolean animation, int transitionType) {
        PageTransitionManager.getInstance().startPage(this, goBackEnabled, flags, animation, transitionType);
    }

    /**
     * Replace page
     *
     * @param goBackEnabled  just like {@link BaseRawActivity#startPageInternal(boolean, int, boolean, int)}
     * @param flags          page flags
     * @param animation      whether has animation or not
     * @param transitionType transition type
     */
    public void replacePage(boolean goBackEnabled, int flags, boolean animation, int transitionType) {
        PageTransitionManager.getInstance().replacePage(this, goBackEnabled, flags, animation, transitionType);
    }

    /**
     * Starts a page with flags 0 through startPageDefault, so with no animation and going back
     * disabled.
     */
    public void openHomePage() {
        startPageDefault(0);
    }

    public static final int MODE_REPLACE = 2;

    public static final int MODE_CLEAR_TOP = 4;

    public void cancelPendingTransition() {
        PageTransitionManager.getInstance().cancelTransition();
    }

    public Runnable getFinishTask() {
        return finishTask;
    }

    public static class ScreenFlags {
        private boolean enabled;
        private boolean animated;

        private ScreenFlags() {
        }

        /**
         * Both flags start true; the builder copies an existing ScreenFlags and can change either
         * flag before build.
         */
        public static ScreenFlags createDefault() {
            ScreenFlags result = new ScreenFlags();
            result.enabled = true;
            result.animated = true;
            return result;
        }

        public static class ScreenFlagsBuilder {

            private boolean enabled;
            private boolean animated;

            /**
             * Needs an existing ScreenFlags; passing null throws a NullPointerException when its
             * fields are read.
             */
            public ScreenFlagsBuilder(ScreenFlags screenFlags) {
                this.enabled = screenFlags.enabled;
                this.animated = screenFlags.animated;
            }

            public ScreenFlagsBuilder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public ScreenFlagsBuilder setAnimated(boolean animated) {
                this.animated = animated;
                return this;
            }

            public ScreenFlags build() {
                ScreenFlags result = new ScreenFlags();
                result.enabled = this.enabled;
                result.animated = this.animated;
                return result;
            }
        }

    }

    /**
     * Fields are private, but the enclosing activity reads them directly, as nested-class access
     * allows. Instances come only from createDefault or the builder.
     */
    public static class StatusBarStyle {
        private boolean immersive;
        private boolean showBackground;
        /**
         * Support for setting the StatusBar icon colors
         */
        private boolean statusBarDark;

        /**
         * Marked as either a color or a drawable resource, since setBackgroundResource accepts
         * both.
         */
        @androidx.annotation.ColorRes
        @androidx.annotation.DrawableRes
        private int backgroundColorRes;
        private GradientDrawable backgroundDrawable;

        private StatusBarStyle() {
        }

        public static StatusBarStyle createDefault() {
            StatusBarStyle statusBarStyle = new StatusBarStyle();
            statusBarStyle.immersive = false;
            statusBarStyle.showBackground = false;
            statusBarStyle.statusBarDark = false;
            // Defaults to white, which the no-argument builder inherits unless
            // setBackgroundColorRes is called.
            statusBarStyle.backgroundColorRes = android.R.color.white;
            return statusBarStyle;
        }

        public static class StatusBarStyleBuilder {

            boolean immersive;
            boolean showBackground;
            boolean statusBarDark;

            @androidx.annotation.ColorRes
            @androidx.annotation.DrawableRes
            int backgroundColorRes;
            GradientDrawable backgroundDrawable;

            public StatusBarStyleBuilder() {
                this(StatusBarStyle.createDefault());
            }

            /**
             * Copies every field, backgroundDrawable included, so a builder from an existing style
             * changes only what its setters touch.
             */
            public StatusBarStyleBuilder(StatusBarStyle statusBarStyle) {
                this.immersive = statusBarStyle.immersive;
                this.statusBarDark = statusBarStyle.statusBarDark;
                this.showBackground = statusBarStyle.showBackground;
                this.backgroundColorRes = statusBarStyle.backgroundColorRes;
                this.backgroundDrawable = statusBarStyle.backgroundDrawable;
            }

            public StatusBarStyleBuilder setImmersive(boolean immersive) {
                this.immersive = immersive;
                return this;
            }

            public StatusBarStyleBuilder setStatusBarDark(boolean statusBarDark) {
                this.statusBarDark = statusBarDark;
                return this;
            }

            public StatusBarStyleBuilder setShowBackground(boolean showBackground) {
                this.showBackground = showBackground;
                return this;
            }

            public StatusBarStyleBuilder setBackgroundColorRes(int colorRes) {
                this.backgroundColorRes = colorRes;
                return this;
            }

            public StatusBarStyleBuilder setBackgroundDrawable(GradientDrawable drawable) {
                this.backgroundDrawable = drawable;
                return this;
            }

            public StatusBarStyle build() {
                StatusBarStyle result = new StatusBarStyle();
                result.immersive = this.immersive;
                result.statusBarDark = this.statusBarDark;
                result.showBackground = this.showBackground;
                result.backgroundColorRes = this.backgroundColorRes;
                result.backgroundDrawable = this.backgroundDrawable;
                return result;
            }
        }
    }

    private void applyWindowConfig(View view) {
        if (windowConfig.transparentStatusBar) {
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window ignores setStatusBarColor; the
            // layout flags are ORed in so existing system UI flags stay, and they let content draw
            // under the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (StatusBarUtil.isSupported()) {
            // A light status bar has dark icons, so lightStatusBar is passed as the dark flag.
            StatusBarUtil.setStatusBarDark(this, windowConfig.lightStatusBar);
        }
        view.setFitsSystemWindows(windowConfig.fitsSystemWindows);
    }

    /**
     * Window look used when {@link #useDefaultWindowStyle} is false.
     */
    public static class WindowConfig {
        private boolean transparentStatusBar;
        private boolean lightStatusBar;
        private boolean fitsSystemWindows;

        private WindowConfig() {
        }

        public static class Builder {
            /**
             * Setters change this one working config; build copies it, so later setter calls do
             * not alter configs already built.
             */
            private final WindowConfig config = new WindowConfig();

            public Builder setTransparentStatusBar(boolean transparentStatusBar) {
                config.transparentStatusBar = transparentStatusBar;
                return this;
            }

            /**
             * A light status bar has dark icons.
             */
            public Builder setLightStatusBar(boolean lightStatusBar) {
                config.lightStatusBar = lightStatusBar;
                return this;
            }

            public Builder setFitsSystemWindows(boolean fitsSystemWindows) {
                config.fitsSystemWindows = fitsSystemWindows;
                return this;
            }

            public WindowConfig build() {
                WindowConfig result = new WindowConfig();
                result.transparentStatusBar = config.transparentStatusBar;
                result.lightStatusBar = config.lightStatusBar;
                result.fitsSystemWindows = config.fitsSystemWindows;
                return result;
            }
        }
    }

    /**
     * Title bar settings of a page.
     */
    public static class TitleBarConfig {
        /**
         * Defaults to true here and in the builder, so an unconfigured TitleBarConfig keeps the
         * title bar.
         */
        private boolean needTitle = true;

        private TitleBarConfig() {
        }

        public static class Builder {
            private boolean needTitle = true;

            public Builder setNeedTitle(boolean needTitle) {
                this.needTitle = needTitle;
                return this;
            }

            public TitleBarConfig build() {
                TitleBarConfig result = new TitleBarConfig();
                result.needTitle = this.needTitle;
                return result;
            }
        }
    }

    public void onReady() {
    }

    public boolean isImmersiveStatusBar() {
        return false;
    }

    public boolean isStatusBarDark() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the superclass has delivered the result, with no request code or grant data
        // passed on.
        PermissionResultDispatcher.getInstance().dispatch();
    }
}

/*
 * Process-wide singleton holding the one overlay TextView and its flags. show builds the view,
 * adds it to the WindowManager and tells every registered callback. dismiss removes it and resets
 * the visible, foreground and expanded flags. A tap toggles through resize, which animates the
 * scale and swaps the text only when the animation ends, while setStatus and text keep the label
 * in step with the driver's status.
 */
package com.peltelin.driver.assistantwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.FloatWindowApi;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.util.OverlayPermissionHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The floating assistant window itself: a small ball over other apps with the driver's state,
 * which a tap expands to the state's full text; it can be shown only with the permission to draw
 * over other apps.
 */
final class FloatWindowController {

    private static final FloatWindowController INSTANCE = new FloatWindowController();

    /**
     * Length in milliseconds of the expand and collapse scale animation.
     */
    private static final long ANIM_DURATION = 200L;

    /**
     * Copy-on-write, so show and dismiss can loop over the callbacks while addCallback or
     * removeCallback changes the list, without ConcurrentModificationException.
     */
    private final List<ForwardingCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Non-null from a successful show until the next dismiss; windowManager is set alongside it.
     */
    private TextView view;
    private WindowManager windowManager;
    private boolean visible;
    private boolean foreground;
    private boolean expanded;
    private boolean locked;
    /**
     * True from the start of a resize until its end action, and while true every further resize is
     * dropped.
     */
    private boolean animating;

    @DriverStatusTracker.StatusListener.Status
    private int status;

    static FloatWindowController getInstance() {
        return INSTANCE;
    }

    private FloatWindowController() {
    }

    boolean isShowing() {
        return visible && view != null;
    }

    boolean isExpanded() {
        return expanded;
    }

    boolean isLocked() {
        return locked;
    }

    boolean isAnimating() {
        return animating;
    }

    /** Whether the window was shown for the app's own page in front. */
    boolean isForeground() {
        return foreground;
    }

    void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The window stays while the driver serves an order. */
    void setLocked(boolean locked) {
        this.locked = locked;
    }

    void addCallback(FloatWindowApi.Callback callback) {
        // Callbacks are compared by identity, so the same object is wrapped once, while two equal
        // but distinct objects are both added.
        for (ForwardingCallback forwarding : callbacks) {
            if (forwarding.callback == callback) {
                return;
            }
        }
        callbacks.add(new ForwardingCallback(this, callback));
    }

    void removeCallback(FloatWindowApi.Callback callback) {
        // Removes every wrapper of the callback; the loop walks a snapshot of the list, so
        // removing inside it is allowed.
        for (ForwardingCallback forwarding : callbacks) {
            if (forwarding.callback == callback) {
                callbacks.remove(forwarding);
            }
        }
    }

    /** The driver's state the window shows. */
    void setStatus(@DriverStatusTracker.StatusListener.Status int status) {
        this.status = status;
        // Without a view the status is only stored, and the next show reads it through text.
        if (view != null) {
            view.setText(text());
        }
    }

    /** Adds the window over other apps; without the overlay permission nothing shows. */
    void show() {
        // A second show while showing returns here, so no second view is added.
        if (isShowing()) {
            return;
        }
        Context context = ContextProviderService.getInstance().getContext();
        if (context == null || !OverlayPermissionHelper.canDrawOverlays(context)) {
            ApiLogger.getInstance().info("FloatWindowController", "no overlay permission: the window stays hidden");
            return;
        }
        // Kept so that dismiss removes the view from the same window manager that added it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(context);
        view.setBackgroundResource(R.drawable.shape_bg_float_window);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setText(text());
        // A tap on a collapsed ball expands it and a tap on an expanded one collapses it; during
        // an animation, resize drops the tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        // The view wraps its text. From Android O on, an app overlay must use
        // TYPE_APPLICATION_OVERLAY, and older versions take TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves
        // key input with the windows behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the middle of the screen's end edge.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, params);
        visible = true;
        // The top activity may be null, and the callbacks receive it as it is.
        Activity activity = BaseRawActivity.getTopActivity();
        for (ForwardingCallback callback : callbacks) {
            callback.onShow(activity);
        }
        // Records the display along with the status's int value written as a decimal string.
        AssistantWindowOmegaUtil.trackDockSw("background", String.valueOf(status));
    }

    void dismiss() {
        // Keyed on view rather than visible, so it still removes a view whose flag was cleared
        // through setVisible.
        if (view == null) {
            return;
        }
        // Removed synchronously, so the view is gone before the callbacks get onHide.
        windowManager.removeViewImmediate(view);
        view = null;
        visible = false;
        // Reset so that the next show starts collapsed and with the foreground flag off.
        foreground = false;
        expanded = false;
        Activity activity = BaseRawActivity.getTopActivity();
        for (ForwardingCallback callback : callbacks) {
            callback.onHide(activity);
        }
    }

    /** Shows the state's full text. */
    void expand() {
        resize(true);
    }

    /** Back to the ball. */
    void collapse() {
        resize(false);
    }

    private void resize(final boolean expand) {
        // Ignored with no view, when the window is already in the requested state, or
        // mid-animation. Example: two taps within 200 ms run one expansion, because the second tap
        // finds animating set and is dropped.
        if (view == null || expanded == expand || animating) {
            return;
        }
        // The click is tracked as soon as the guard passes, before the animation runs.
        AssistantWindowOmegaUtil.trackDockCk("background", String.valueOf(status));
        animating = true;
        // Expanding grows the ball to 1.2 times its size and collapsing brings it back to 1; from
        // a collapsed ball the scale goes from 1 to 1.2 over 200 ms.
        view.animate().scaleX(expand ? 1.2f : 1f).scaleY(expand ? 1.2f : 1f).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // expanded flips only here, so until the end the text still matches the
                        // old state; the view may have been dismissed meanwhile, hence the null
                        // check.
                        animating = false;
                        expanded = expand;
                        if (view != null) {
                            view.setText(text());
                        }
                    }
                }).start();
    }

    private String text() {
        Context context = ContextProviderService.getInstance().getContext();
        int res;
        // Serving picks a short or a detailed text by expanded, and online has one text; every
        // other value, including unknown ones, reads as offline.
        switch (status) {
            case DriverStatusTracker.StatusListener.Status.STATE_SERVING:
                res = expanded ? R.string.float_window_serving_detail : R.string.float_window_serving;
                break;
            case DriverStatusTracker.StatusListener.Status.STATE_ONLINE:
                res = R.string.home_status_online;
                break;
            default:
                res = R.string.home_status_offline;
                break;
        }
        // With no context the label is empty.
        return context == null ? "" : context.getString(res);
    }
}

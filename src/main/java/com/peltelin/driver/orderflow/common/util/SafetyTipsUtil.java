/*
 * Keeps at most one tip view: show removes any earlier tip before adding a new text view at the
 * top of the activity's content frame. The view is held only weakly in a static field, so it does
 * not keep a closed page alive.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

import java.lang.ref.WeakReference;

/**
 * The safety tip strip shown over the serving page; one at a time.
 */
public final class SafetyTipsUtil {

    private static WeakReference<View> tipsView;

    private SafetyTipsUtil() {
    }

    /**
     * Shows the tip at the top of the activity's content; a tip already showing is moved there.
     */
    public static void show(Activity activity) {
        // Returns before hide(), so a tip already showing on another page stays where it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hide();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView tips = new TextView(activity);
        tips.setId(R.id.flow_safety_tips);
        tips.setText(R.string.flow_safety_tips);
        tips.setGravity(Gravity.CENTER);
        content.addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        tipsView = new WeakReference<>(tips);
    }

    public static void hide() {
        // The reference is cleared even when the view is already gone, so isShowing stays false
        // afterwards.
        View view = tipsView != null ? tipsView.get() : null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        tipsView = null;
    }

    public static boolean isShowing() {
        View view = tipsView != null ? tipsView.get() : null;
        return view != null && view.getParent() != null;
    }
}

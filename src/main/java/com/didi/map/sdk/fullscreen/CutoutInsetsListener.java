/*
 * Picks the first cutout rectangle that touches the top edge whenever window insets are applied.
 * It publishes that rectangle both as a sticky EventBus CutoutEvent and to an optional callback.
 * The insets are returned unchanged, so the listener only observes them and does not consume them.
 */
package com.didi.map.sdk.fullscreen;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.didi.map.sdk.fullscreen.callback.CutoutCallback;
import com.didi.map.sdk.fullscreen.event.CutoutEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * CutoutInsetsListener
 */
final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {

    final CutoutCallback callback;

    CutoutInsetsListener(CutoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Rect targetRect = null;
        DisplayCutout cutout = windowInsets.getDisplayCutout();
        if (cutout != null) {
            List<Rect> rectList = cutout.getBoundingRects();
            if (rectList != null && rectList.size() > 0) {
                // 取第一个贴顶的刘海区域
                for (Rect rect : rectList) {
                    CutoutLogger.log(rect.toString());
                    // Only rects with top == 0 qualify. For example, [400,0,680,80] is chosen,
                    // while a cutout at the side or bottom is skipped; with none, targetRect stays
                    // null.
                    if (rect.top == 0) {
                        targetRect = rect;
                        break;
                    }
                }
            }
        }
        // A sticky post keeps the latest value, so subscribers registering later still receive it;
        // null is posted when there is no top cutout.
        EventBus.getDefault().postSticky(new CutoutEvent(targetRect));
        if (callback != null) {
            callback.onCutoutChanged(targetRect);
        }
        return windowInsets;
    }
}

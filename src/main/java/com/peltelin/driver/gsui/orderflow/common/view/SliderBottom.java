/*
 * Draws the slide-to-confirm bar entirely in code: a rounded orange track, the centred label, an
 * optional fee text at the right end and a round white thumb at the left. onTouchEvent starts a
 * drag only near the thumb, moves the thumb within the track and springs it back on release. A
 * release far enough along sets slideFull and calls both listeners. setSlideRange narrows where a
 * drag may begin and how far it must go. setSliderText resets slideFull for the next use.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.foundation.tools.ResourceUtils;
import com.peltelin.driver.ui.slide.listener.SlideFullCallback;
import com.peltelin.driver.ui.slider.callback.SliderListener;

/**
 * The slide-to-confirm bar of the order pages: a thumb the driver drags from the left end of the
 * track to its right end, the slider text over the track and, when asked for, the fee above it.
 * A drag that reaches the end of the slide range counts as a full slide and tells the listener.
 */
public class SliderBottom extends FrameLayout {

    /**
     * The thumb is square, this many dp on each side. It also sets the bar's minimum height, the
     * label height and the track's corner radius of half that size.
     */
    private static final int THUMB_DP = 52;

    private final TextView sliderText;
    private final TextView feeText;
    private final View thumb;

    private SlideFullCallback slideFullCallback;
    private SliderListener sliderListener;

    /**
     * Negative values mean no limit is set: the start limit then counts as 0 and the end as the
     * whole travel.
     */
    private int startRange = -1;
    private int endRange = -1;
    private float downX;
    private boolean dragging;
    private boolean slideFull;

    public SliderBottom(Context context) {
        this(context, null);
    }

    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, at a density of 3 this is 156 px, so the corner radius is 78 px and the
        // track ends are half circles.
        int thumbSize = ResourceUtils.dpToPx(THUMB_DP);
        setMinimumHeight(thumbSize);
        // onTouchEvent ignores touches unless the view is clickable, so it is made clickable here.
        setClickable(true);
        GradientDrawable track = new GradientDrawable();
        track.setColor(Color.parseColor("#FF7F41"));
        track.setCornerRadius(thumbSize / 2F);
        setBackground(track);

        sliderText = new TextView(context);
        sliderText.setTextColor(Color.WHITE);
        sliderText.setTextSize(18);
        sliderText.setGravity(Gravity.CENTER);
        addView(sliderText, new LayoutParams(LayoutParams.MATCH_PARENT, thumbSize));

        feeText = new TextView(context);
        feeText.setTextColor(Color.WHITE);
        feeText.setTextSize(12);
        feeText.setVisibility(GONE);
        addView(feeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        thumb = new View(context);
        GradientDrawable thumbShape = new GradientDrawable();
        thumbShape.setShape(GradientDrawable.OVAL);
        thumbShape.setColor(Color.WHITE);
        thumb.setBackground(thumbShape);
        addView(thumb, new LayoutParams(thumbSize, thumbSize, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /**
     * The two setViewListener overloads fill separate fields, so both listeners can be set, and
     * both are called on a full slide.
     */
    public void setViewListener(SlideFullCallback callback) {
        slideFullCallback = callback;
    }

    public void setViewListener(SliderListener listener) {
        sliderListener = listener;
    }

    /** A new label also makes the slider ready for the next slide. */
    public void setSliderText(String text) {
        sliderText.setText(text);
        slideFull = false;
    }

    public void setFeeText(String text) {
        feeText.setText(text);
    }

    public void setFeeTextVisible(boolean visible) {
        feeText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** True once the last slide reached the end, until the next label or slide. */
    public boolean isSlideFull() {
        return slideFull;
    }

    /**
     * The thumb travel, in px, over which a slide counts: it must start before startRange and
     * reach endRange; negative values mean the whole track.
     */
    public void setSlideRange(int startRange, int endRange) {
        this.startRange = startRange;
        this.endRange = endRange;
    }

    private int maxTravel() {
        // The thumb can move from the left edge up to the right edge. For example, a 400 px track
        // with a 156 px thumb gives 244 px. A view not yet laid out gives 0.
        return Math.max(0, getWidth() - thumb.getWidth());
    }

    private int fullTravel() {
        int max = maxTravel();
        // Uses endRange only when it is set and shorter than the real travel. With a travel of
        // 244: an endRange of 200 gives 200; 300 or -1 gives 244.
        return endRange >= 0 && endRange < max ? endRange : max;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int startLimit = startRange >= 0 ? startRange : 0;
                // A drag starts only when the finger lands left of the thumb's right edge plus the
                // start limit. With the thumb's right edge at 156 and startRange 40, a touch at x
                // 196 starts a drag and x 197 does not.
                dragging = event.getX() <= thumb.getRight() + startLimit;
                downX = event.getX();
                slideFull = false;
                // Returning false for a touch away from the thumb lets the rest of the gesture go
                // elsewhere.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset from the touch-down point is clamped to between 0 and maxTravel,
                    // so the thumb never leaves the track.
                    thumb.setTranslationX(Math.max(0, Math.min(event.getX() - downX, maxTravel())));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                // The distance is measured from the touch-down point, not from the thumb. A track
                // of 0 width never completes, because maxTravel is 0.
                if (dragging && maxTravel() > 0 && event.getX() - downX >= fullTravel()) {
                    slideFull = true;
                    notifySlideFull();
                }
                dragging = false;
                // The thumb springs back even after a full slide, so the bar is ready for the next
                // step.
                thumb.setTranslationX(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                thumb.setTranslationX(0);
                return true;
            default:
                return dragging;
        }
    }

    private void notifySlideFull() {
        // slideFullCallback is called first, then sliderListener.
        if (slideFullCallback != null) {
            slideFullCallback.onSlideFull();
        }
        if (sliderListener != null) {
            sliderListener.onSlideFinish();
        }
    }
}

/*
 * Tab strip that paints its own selected-tab indicator: a fixed-size rounded bar filled with a
 * gradient from startColor to endColor, centred on the tab's x-range and placed just above the tab
 * text. initView parses the colours once, converts the dp sizes to pixels, and creates the paint
 * and a reusable rectangle. It then registers this view through setDrawCustomCallBack, so
 * drawIndicator receives the tab's startX, endX and text top.
 */
package com.peltelin.driver.gsui.msg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.peltelin.driver.ui.PagerSlidingTabStrip;
import com.didi.sdk.foundation.tools.ResourceUtils;

public class MsgListTab extends PagerSlidingTabStrip
        implements PagerSlidingTabStrip.DrawCallback {

    /**
     * Parsed once in initView into startColor and endColor.
     */
    private static final String START_COLOR = "#ff5303";
    private static final String END_COLOR = "#ff9143";

    /**
     * Sizes are in dp and converted to pixels in initView, so the bar keeps the same physical size
     * on any screen density.
     */
    private static final int INDICATOR_WIDTH_DP = 50;
    private static final int INDICATOR_HEIGHT_DP = 4;
    private static final int CORNER_RADIUS_DP = 7;

    private int startColor;
    private int endColor;
    private int indicatorWidth;
    private int indicatorHeight;
    private int cornerRadius;


    private LinearGradient gradient;
    private Paint paint;

    private android.graphics.RectF indicatorRect;

    public MsgListTab(Context context) {
        this(context, null);
    }

    public MsgListTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setUseGlobleLayoutListener(false);
        startColor = Color.parseColor(START_COLOR);
        endColor = Color.parseColor(END_COLOR);
        indicatorWidth = ResourceUtils.dpToPx(INDICATOR_WIDTH_DP);
        indicatorHeight = ResourceUtils.dpToPx(INDICATOR_HEIGHT_DP);
        cornerRadius = ResourceUtils.dpToPx(CORNER_RADIUS_DP);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorRect = new android.graphics.RectF();
        setDrawCustomCallBack(this);
    }

    @Override
    public void drawIndicator(Canvas canvas, float startX, float endX, int textTop) {
        // paint is created in initView, which runs after the super constructor; this guard skips
        // drawing before that point.
        if (paint == null) {
            return;
        }
        // Center the indicator between the tab's start and end
        float left = startX + (endX - startX) / 2 - indicatorWidth / 2;
        // The shader is rebuilt on every draw because it has to span the bar's current x-range.
        // For example, with startX 100, endX 300 and a width of 150 px, left = 100 + 100 - 75 =
        // 125, so the colours run from 125 to 275. indicatorWidth / 2 is integer division, so an
        // odd width rounds down.
        gradient = new LinearGradient(left, 0,
                left + indicatorWidth, indicatorHeight,
                new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);

        paint.setShader(gradient);

        // The bottom edge is textTop, so the bar fills the indicatorHeight pixels directly above
        // the top of the tab text.
        indicatorRect.set(left, textTop - indicatorHeight,
                left + indicatorWidth, textTop);

        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint);

    }
}

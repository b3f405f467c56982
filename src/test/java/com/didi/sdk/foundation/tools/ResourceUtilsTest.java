/*
 * Checks ResourceUtils helpers: parseColor falls back to a colour resource when the text is null
 * or unparsable, gradient accepts a mix of colour texts and colour ints and rounds only the
 * corners given, and resolve turns a string resource id into its text while passing plain text and
 * null through.
 */
package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    @Test
    public void badColourTextFallsBackToTheResource() {
        assertEquals(Color.RED, ResourceUtils.parseColor("#FF0000", com.peltelin.driver.R.color.svcb_text_title));
        // The fallback is read from the resource, so this holds only while color_white is white.
        assertEquals(Color.WHITE, ResourceUtils.parseColor("not a colour", com.peltelin.driver.R.color.color_white));
        assertEquals(Color.WHITE, ResourceUtils.parseColor(null, com.peltelin.driver.R.color.color_white));
    }

    @Test
    public void gradientTakesColourTextsAndRoundsGivenCorners() {
        GradientDrawable drawable = ResourceUtils.gradient(new GradientDrawable(),
                Arrays.asList("#FF0000", Color.BLUE), GradientDrawable.Orientation.LEFT_RIGHT, 5f, 5f);
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, drawable.getColors());
        assertArrayEquals(new float[]{5f, 5f, 5f, 5f, 0f, 0f, 0f, 0f}, drawable.getCornerRadii(), 0f);
    }

    @Test
    public void resolvesResourceIdsAndPlainTexts() {
        assertEquals("我知道了", ResourceUtils.resolve(com.peltelin.driver.R.string.i_know));
        assertEquals("plain", ResourceUtils.resolve("plain"));
        assertNull(ResourceUtils.resolve(null));
    }
}

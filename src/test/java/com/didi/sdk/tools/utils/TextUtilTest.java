/*
 * Pins the text helpers' behaviour: TextUtil.isEmpty and StringUtils.isEmpty treat null, blank
 * text and the word "null" as empty, TextUtil turns brace markers into coloured or bold HTML or
 * into spans, and StringUtils reads string resources and trims display text. When braces don't
 * pair up, the text is returned unchanged.
 */
package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.peltelin.driver.sdk.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextUtilTest {

    @Test
    public void blankAndNullTextCountAsEmpty() {
        assertTrue(TextUtil.isEmpty(null));
        assertTrue(TextUtil.isEmpty("  "));
        // The word "null" counts as empty, while text with content between blanks does not.
        assertTrue(TextUtil.isEmpty("null"));
        assertFalse(TextUtil.isEmpty(" a "));
        assertTrue(StringUtils.isEmpty("null"));
        assertTrue(StringUtils.isEmpty(" \n"));
        // "0" has content, so it is not empty.
        assertFalse(StringUtils.isEmpty("0"));
    }

    @Test
    public void bracesBecomeColouredHtml() {
        // The braced part becomes a font tag in the given colour, and the newline becomes a br
        // tag.
        assertEquals("a<font color='#FF0000'>bc</font>d<br>e",
                TextUtil.getHighlightTxt("a{bc}d\ne", "#FF0000"));
        assertEquals("a<strong><font color='#00FF00'>b</font></strong>",
                TextUtil.getHighlightAndBoldTxt("a{b}", "#00FF00"));
        // getHtmlFormat returns rendered text, so toString shows only the letters without markup
        // or braces.
        assertEquals("abcd", TextUtil.getHtmlFormat("a{bc}d", "#FF0000").toString());
    }

    @Test
    public void singleBracePairIsStyled() {
        CharSequence styled = TextUtil.highlight("a{bc}d", 0, Color.RED, true);
        assertEquals("abcd", styled.toString());
        Spanned spanned = (Spanned) styled;
        ForegroundColorSpan colour = spanned.getSpans(0, 4, ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, colour.getForegroundColor());
        // The span covers indices 1 to 3 of "abcd", the "bc" left once the braces are removed; the
        // bold style applies as well because the last argument is true.
        assertEquals(1, spanned.getSpanStart(colour));
        assertEquals(3, spanned.getSpanEnd(colour));
        assertEquals(Typeface.BOLD, spanned.getSpans(0, 4, StyleSpan.class)[0].getStyle());
    }

    @Test
    public void unbalancedBracesStayPlain() {
        // A nested opening brace leaves the text as given, braces included.
        assertEquals("a{b{c}", TextUtil.highlight("a{b{c}", 0, Color.RED, false));
        // A closing brace before the opening one also leaves the text as given.
        assertEquals("a}b{", TextUtil.highlight("a}b{", 0, Color.RED, false));
        assertNull(TextUtil.highlight(null, 0, Color.RED, false));
    }

    @Test
    public void stringUtilsFormatsResourcesAndDisplayText() {
        // A null context gives an empty string instead of failing.
        assertEquals("", StringUtils.getString(null, 1));
        assertEquals("代步专车车主", StringUtils.getString(RuntimeEnvironment.getApplication(),
                com.peltelin.driver.five.R.string.app_name));
        // toDisplayText maps the word "null" to empty and trims surrounding blanks, so " 5 km "
        // shows as "5 km".
        assertEquals("", StringUtils.toDisplayText("null"));
        assertEquals("5 km", StringUtils.toDisplayText(" 5 km "));
    }
}

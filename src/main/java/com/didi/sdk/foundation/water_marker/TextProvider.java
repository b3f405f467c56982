package com.didi.sdk.foundation.water_marker;

/**
 * provide text for watermark.
 */
public interface TextProvider {

    /**
     * Supplies the watermark text; an empty result makes the processors skip the image.
     */
    String getText();
}

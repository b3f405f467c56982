/*
 * Bubble bitmap option that keeps an integer type and tags its resource path text with a camera
 * suffix.
 */
package com.didi.hawiinav.a;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class CameraBubbleBitmapOpt extends BaseBubbleBitmapOpt {
    private final int type;

    public CameraBubbleBitmapOpt(long bubbleId, String url, int type) {
        super(url,bubbleId);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getResourcePaths() {
        // The result is the parent's toString text followed by "camera|".
        return super.toString() + "camera|";
    }
}

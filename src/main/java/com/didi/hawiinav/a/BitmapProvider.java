/*
 * Contract for supplying full or thumbnail tile bitmaps per key, bound to a navigation session,
 * with batch prefetch and clearing.
 */
package com.didi.hawiinav.a;

import android.graphics.Bitmap;

public interface BitmapProvider {
    public void setSession(NaviSession session);

    public Bitmap getThumbnail(TileKey key);

    public Bitmap getBitmap(TileKey key);

    public void prefetch(TileKey[] keys, boolean thumbnail);

    public void clear();
}

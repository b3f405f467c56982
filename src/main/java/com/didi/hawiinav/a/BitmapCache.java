/*
 * Thin facade whose get, load, fetch and clear calls all pass straight through to one cache built
 * around a loader.
 */
package com.didi.hawiinav.a;

import android.graphics.Bitmap;

public class BitmapCache {
    private LruBitmapCache cache;

    public BitmapCache(com.didi.map.common.fiveoiwejuas_2 loader, int capacity) {
        // The loader is given this facade, the caller's loader and the capacity together.
        cache = new LruBitmapCache(new CacheLoader(this, loader, capacity));
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap load(String key) {
        return cache.load(key);
    }

    public Bitmap fetch(String url, byte[] data, boolean reload) {
        return cache.fetch(url, data, reload);
    }

    public void clear() {
        cache.clear();
    }
}

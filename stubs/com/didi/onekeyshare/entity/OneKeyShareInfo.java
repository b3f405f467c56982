// Stand-in for the closed OneKeyShare SDK: one share sent straight to one platform.
package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

import java.util.HashMap;

public class OneKeyShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public Bitmap imageData;
    public String imagePath;
    public SharePlatform platform;
    public HashMap<String, String> extra;
    public String type;
}

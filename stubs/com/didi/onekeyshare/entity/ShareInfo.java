// Stand-in for the closed OneKeyShare SDK: what the share popup offers, with the platforms it
// lists. The picture is a file path or, failing that, a bitmap.
package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;

public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String imagePath;
    public Bitmap bitmap;
    public List<SharePlatform> platforms;
    public HashMap<String, String> extra;
    public String type;
}

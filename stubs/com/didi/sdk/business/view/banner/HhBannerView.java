// Stand-in for the maker's banner carousel view (closed UI SDK): it shows the pages as plain rows
// of text, one per item, and hands a tap on a row to the banner listener.
package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A carousel of banner pages. */
public class HhBannerView extends LinearLayout {

    /** One page of the carousel. */
    public static class BannerItemData {
        @SerializedName("title")
        public String title;

        @SerializedName("image_url")
        public String imageUrl;

        /** Tracking data sent with the page's show and click events. */
        @SerializedName("log_data")
        public Map<String, Object> logData;
    }

    private OnBannerListener<BannerItemData> listener;
    private final List<BannerItemData> items = new ArrayList<>();

    public HhBannerView(Context context) {
        this(context, null);
    }

    public HhBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnBannerListener(OnBannerListener<BannerItemData> listener) {
        this.listener = listener;
    }

    /** Shows the pages; each row tells the listener its item and position when tapped. */
    public void setBannerData(List<? extends BannerItemData> data) {
        items.clear();
        removeAllViews();
        if (data == null) {
            return;
        }
        items.addAll(data);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final BannerItemData item = items.get(i);
            TextView page = new TextView(getContext());
            page.setText(item.title != null ? item.title : item.imageUrl);
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(item, position);
                }
            });
            addView(page);
        }
    }
}

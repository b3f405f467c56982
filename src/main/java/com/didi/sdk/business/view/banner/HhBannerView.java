/*
 * Extends the carousel library's Banner with its own item type and a page adapter that builds
 * every page in code. The constructor installs the adapter and a circle indicator. setBannerData
 * always hands the library a new list, so the caller's list is never kept and a null list shows an
 * empty carousel. Each holder builds its page views once and rebinds them for every item, loading
 * the picture from the item's URL and hiding the title strip when the item has no title.
 */
package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.widgets.NetImageView;
import com.google.gson.annotations.SerializedName;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A carousel of banner pages: each page shows its item's picture with the title on a dark strip
 * at its foot; the pages turn by themselves and loop, dots show which one is in front. A tap on a
 * page goes to the listener of {@link #setOnBannerListener} with the item and its position.
 */
public class HhBannerView extends Banner<HhBannerView.BannerItemData, HhBannerView.PageAdapter> {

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

    public HhBannerView(Context context) {
        this(context, null);
    }

    public HhBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PageAdapter());
        setIndicator(new CircleIndicator(context));
    }

    /** Shows the pages, from the first; a null list shows none. */
    public void setBannerData(List<? extends BannerItemData> data) {
        // The wildcard list is copied into a new ArrayList, so later changes to the caller's list
        // do not reach the carousel.
        setDatas(data == null ? new ArrayList<>() : new ArrayList<>(data));
    }

    /** Builds the pages: the picture fills the page, the title sits at its foot. */
    static class PageAdapter extends BannerAdapter<BannerItemData, PageHolder> {

        PageAdapter() {
            // Starts with an empty list; the pages arrive later through setBannerData.
            super(new ArrayList<>());
        }

        @Override
        public PageHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page fills the carousel in both directions.
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            NetImageView image = new NetImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(parent.getContext());
            title.setTextColor(Color.WHITE);
            // An alpha of 0x66 over black gives a strip about 40% dark, so the white title stays
            // readable over any picture.
            title.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
            // 8 dp converted to pixels and rounded: 24 px at density 3 and 12 px at density 1.5.
            int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            page.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            return new PageHolder(page, image, title);
        }

        @Override
        public void onBindView(PageHolder holder, BannerItemData data, int position, int size) {
            holder.image.loadImage(data.imageUrl);
            holder.title.setText(data.title);
            // Holders are reused, so the visibility is set on every bind: a null or empty title
            // hides the strip, and a title shows it again.
            holder.title.setVisibility(data.title == null || data.title.isEmpty() ? GONE : VISIBLE);
        }
    }

    /** One page's views. */
    static class PageHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that binding needs no view lookups.
         */
        final NetImageView image;
        final TextView title;

        PageHolder(FrameLayout page, NetImageView image, TextView title) {
            super(page);
            this.image = image;
            this.title = title;
        }
    }
}

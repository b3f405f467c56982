/*
 * A singleton that decides for each activity whether broadcast orders are kept off that page, by
 * asking the broadcast order holder.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.broadorder.BroadOrderServiceHolder;

/**
 * Which pages keep broadcast orders away.
 */
public final class PageFilterService {

    private static final PageFilterService INSTANCE = new PageFilterService();

    private PageFilterService() {
    }

    public static PageFilterService getInstance() {
        return INSTANCE;
    }

    /** True without a page, or for a page that shows no broadcast orders (its own choice or policy). */
    public boolean isActivityExcluded(@Nullable Activity activity) {
        // The null check runs first, so handleActivity never sees null. A true result from
        // handleActivity means the page is not excluded.
        return activity == null || !BroadOrderServiceHolder.getInstance().handleActivity(activity);
    }
}

/*
 * Static entry point that hands a page's intent to SpeedOrderCardFragment, which decides whether
 * the intent carries a top-speed order. The private constructor keeps the class from being
 * instantiated.
 */
package com.didi.sdk.business.broadorder.view.helper;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.broadorder.view.fiveoiwejuas.SpeedOrderCardFragment;

/**
 * Shows the order card a page's intent asks for.
 */
public final class BroadOrderViewHelper {

    private BroadOrderViewHelper() {
    }

    /**
     * True when the intent carries a top-speed order and its card is being fetched.
     */
    public static boolean handleIntent(@NonNull Fragment fragment, @Nullable Intent intent) {
        // The child fragment manager ties the card to the given fragment rather than to its
        // activity.
        return SpeedOrderCardFragment.show(fragment.getChildFragmentManager(), intent);
    }
}

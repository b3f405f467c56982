/*
 * Supplies the single way out of the time-fence intercept screen: the action_pop action as
 * NavDirections carrying no arguments.
 */
package com.didi.sdk.business.orderselector.view.timefence;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.didi.sdk.business.orderselector.R;

public class TimeFenceInterceptFragmentDirections {
    private TimeFenceInterceptFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionPop() {
        return new androidx.navigation.ActionOnlyNavDirections(R.id.action_pop);
    }
}

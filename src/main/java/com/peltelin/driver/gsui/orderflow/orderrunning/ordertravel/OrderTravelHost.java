package com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel;

import androidx.fragment.app.Fragment;

/**
 * The page of a served order that hosts its sub-pages (trip detail, bill) over itself.
 */
public interface OrderTravelHost {

    /** Shows the sub-page over the order page; back closes it. */
    void showFragment(Fragment fragment);

    /** Closes the sub-page. */
    void closeFragment(Fragment fragment);

    /** The order's trip is finished: the trip-end page follows. */
    void onTripEnd(String orderId);
}

/*
 * Lists what TripEndActivity provides beyond getActivity: receiving the detail presenter, and
 * writing the summary, order id and trip detail into its views.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import com.peltelin.driver.gsui.orderflow.tripend.TripEndContract;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndInfo;

/**
 * The trip-end page as an activity.
 */
public interface TripEndActivityView extends TripEndContract.DetailView {

    void setPresenter(TripEndDetailPresenter presenter);

    void showSummary(TripEndInfo detail);

    void showOrderId(String orderId);

    void showDetail(TripEndInfo detail);
}

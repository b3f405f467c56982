/*
 * Gives the fragment form of the trip-end view the activity's presenter, order id and detail
 * calls, without a summary, plus showDetailWithScene, which takes the scene with the detail.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import com.peltelin.driver.gsui.orderflow.tripend.TripEndContract;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndInfo;

/**
 * The trip-end page as a fragment inside another page; it shows the detail with its scene.
 */
public interface TripEndFragmentView extends TripEndContract.DetailView {

    void setPresenter(TripEndDetailPresenter presenter);

    void showOrderId(String orderId);

    void showDetail(TripEndInfo detail);

    void showDetailWithScene(TripEndInfo detail, int scene);
}

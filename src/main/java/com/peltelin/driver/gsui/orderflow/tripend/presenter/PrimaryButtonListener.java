/*
 * Turns a tap on the trip-end main button into the action for the scene read at that moment,
 * calling the activity's detail presenter for pending and done.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.view.View;

import com.peltelin.driver.orderflow.tripend.TripEndStatus;

/**
 * The page's main button: a pending trip is confirmed as arrived, a done one ended, a closed one
 * only left.
 */
class PrimaryButtonListener implements View.OnClickListener {

    final TripEndPresenter presenter;

    PrimaryButtonListener(TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (presenter.getSupportScene()) {
            case TripEndStatus.STATUS_PENDING:
                presenter.activity.getDetailPresenter().confirmArrival();
                break;
            case TripEndStatus.STATUS_DONE:
                presenter.activity.getDetailPresenter().handleEndTrip();
                break;
            // Closed and every other scene just finish the activity.
            default:
                presenter.activity.finish();
                break;
        }
    }
}

/*
 * Forwards a tap on the second button to the detail presenter as a discard; TripEndActivity shows
 * that button only when it is given such a listener.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.view.View;

/**
 * The page's second button: discards the trip.
 */
class SecondaryButtonListener implements View.OnClickListener {

    final TripEndPresenter presenter;

    SecondaryButtonListener(TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.getDetailPresenter().onDiscardClicked();
    }
}

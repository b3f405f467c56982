/*
 * Declares the trip-end page's two presenters and its view. TripEndActivity builds one presenter
 * of each kind and passes its buttons and lifecycle to the detail presenter. It sets and reads the
 * scene and order through the data presenter, which the detail presenter also reaches through
 * getDataProvider.
 */
package com.peltelin.driver.gsui.orderflow.tripend;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.peltelin.driver.orderflow.tripend.model.TripEndModel;

/**
 * The trip-end page: its data presenter (the trip detail and its scene), its detail presenter
 * (the driver's answers: confirm arrival, discard) and the views they drive.
 */
public interface TripEndContract {

    /** The trip detail of the page's order, and which scene (1 to 3) the page shows. */
    interface Presenter {
        void loadTripDetail(int type);

        /**
         * False rejects the scene; TripEndActivity then sets scene 1 instead.
         */
        boolean setSupportScene(int supportScene);

        int getSupportScene();

        String getSceneText();

        int getDefaultScene();

        void updateDetail(@NonNull String orderId, int type);

        boolean isDefaultSceneSupported();

        @NonNull
        TripEndModel getOrder();

        void onDetach();
    }

    /** What the driver does on the page. */
    interface DetailPresenter {
        void onResume();

        void onPause();

        Presenter getDataProvider();

        void onDiscardClicked();

        void handleEndTrip();

        void startAutoJumpTimer();

        void confirmArrival();
    }

    /** A view of the page. */
    interface DetailView {
        Activity getActivity();
    }
}

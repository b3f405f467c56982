/*
 * Declares an asynchronous request whose callback can receive a non-null text, a finish or an
 * error.
 */
package com.didi.sdk.business.api.serving;

import androidx.annotation.NonNull;

/**
 * Gives the guide message of the serving session (e.g. an unfinished order to go back to).
 */
public interface MessageProvider {

    void requestMessage(@NonNull Callback callback);

    interface Callback {
        void onResult(@NonNull String guideText);

        void onFinish();

        void onError();
    }
}

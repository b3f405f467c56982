/*
 * Forwards each face check to the FaceServiceProvider that the ServiceLoader registry finds. The
 * lookup runs lazily on the first call and its result is kept in a volatile field. When no
 * separate provider exists, the check ends at once with RESULT_UNAVAILABLE, so a caller that
 * passed a callback always hears back.
 */
package com.didi.sdk.business.api;

import android.util.Log;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Starts the face check through the registry's {@link FaceServiceProvider}.
 */
public final class FaceService implements FaceServiceProvider {

    /** Result code when no face check service is in the build. */
    public static final int RESULT_UNAVAILABLE = -1;

    private static final FaceService INSTANCE = new FaceService();

    private volatile FaceServiceProvider provider;

    public static FaceService getInstance() {
        return INSTANCE;
    }

    private FaceServiceProvider provider() {
        // A null lookup result is not stored, so the registry is asked again on each call until it
        // returns a provider.
        if (provider == null) {
            provider = ServiceLoader.load(FaceServiceProvider.class).get();
        }
        return provider;
    }

    /** The callback may be null: the check runs and its result is only reported. */
    @Override
    public void startFaceVerify(FaceParams params, Callback callback) {
        FaceServiceProvider service = provider();
        // If the registry hands back this same instance, forwarding would call this method again
        // without end, so that case counts as having no provider.
        if (service == null || service == this) {
            Log.w("FaceService", "no face service for " + params.bizCode + " " + params.sessionId);
            if (callback != null) {
                callback.onResult(RESULT_UNAVAILABLE);
            }
            return;
        }
        service.startFaceVerify(params, callback);
    }
}

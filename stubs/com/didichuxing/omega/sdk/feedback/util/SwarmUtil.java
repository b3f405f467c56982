// Stand-in for the closed Omega SDK's feedback helper: the application its feedback pieces use.
package com.didichuxing.omega.sdk.feedback.util;

import android.app.Application;

import com.didi.sdk.business.api.ContextProviderService;

public final class SwarmUtil {

    private SwarmUtil() {
    }

    public static Application getApplication() {
        return ContextProviderService.getInstance().getApplication();
    }
}

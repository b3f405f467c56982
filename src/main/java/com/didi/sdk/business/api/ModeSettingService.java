// Placeholder until the mode settings screen is built: only what the callers in the build use.
package com.didi.sdk.business.api;

/**
 * The listening mode settings screen.
 */
public final class ModeSettingService {

    private static final ModeSettingService INSTANCE = new ModeSettingService();

    public static ModeSettingService getInstance() {
        return INSTANCE;
    }

    /** True while the mode settings screen is shown. */
    public boolean isSettingPageShowing() {
        return false;
    }
}

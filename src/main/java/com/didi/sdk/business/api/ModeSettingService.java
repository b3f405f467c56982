package com.didi.sdk.business.api;

/**
 * The listening mode settings screen: whether it is in front (broadcast orders wait meanwhile).
 */
public final class ModeSettingService {

    private static final ModeSettingService INSTANCE = new ModeSettingService();

    private volatile boolean settingPageShowing;

    public static ModeSettingService getInstance() {
        return INSTANCE;
    }

    /** True while the mode settings screen is shown. */
    public boolean isSettingPageShowing() {
        return settingPageShowing;
    }

    /** The screen tells when it starts and stops showing. */
    public void setSettingPageShowing(boolean showing) {
        settingPageShowing = showing;
    }
}

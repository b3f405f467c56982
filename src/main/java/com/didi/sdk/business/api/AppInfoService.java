// PROVISIONAL: owned by svca; only what the dialogs call
package com.didi.sdk.business.api;

/** Facts about the app. */
public final class AppInfoService {
    private static final AppInfoService INSTANCE = new AppInfoService();

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    /** Colour of highlighted {…} text in dialogs. */
    public String getHighlightColor() {
        return "#FF7F41";
    }

    /** The app's main colour as text. */
    public String getPrimaryColorStr() {
        return "#FF7F41";
    }

    public int getProductId() {
        return 0;
    }
}

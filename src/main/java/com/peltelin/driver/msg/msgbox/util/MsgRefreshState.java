/*
 * Holds one process-wide set of message box refresh flags. A caller marks the system or default
 * tab as changed, and later reads the flag back to decide whether to reload.
 */
package com.peltelin.driver.msg.msgbox.util;

/**
 * Which message box page is shown, and whether the system tab or the default tab changed while
 * hidden, so that they reload when shown again.
 */
public final class MsgRefreshState {

    /**
     * Created with the class, so getInstance never returns null and every caller shares the same
     * flags.
     */
    private static final MsgRefreshState INSTANCE = new MsgRefreshState();

    private int currentPage;
    /**
     * Starts false and stays set until a caller passes false to setSystemTabChanged.
     */
    private boolean systemTabChanged;
    private boolean defaultTabChanged;

    private MsgRefreshState() {
    }

    public static MsgRefreshState getInstance() {
        return INSTANCE;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isSystemTabChanged() {
        return systemTabChanged;
    }

    public void setSystemTabChanged(boolean changed) {
        this.systemTabChanged = changed;
    }

    public boolean isDefaultTabChanged() {
        return defaultTabChanged;
    }

    public void setDefaultTabChanged(boolean changed) {
        this.defaultTabChanged = changed;
    }
}

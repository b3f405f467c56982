package com.peltelin.driver.gsui.orderflow.common.component.bottombar.model;

/**
 * Plain data holder for one bottom bar state; all fields are public and unchecked.
 */
public class BottomBarModel {
    public int type;
    public CharSequence message;
    public String iconUrl;
    public String title;
    public String subtitle;
    public boolean highlighted;
    public boolean enabled;
    public String buttonText;
    /** Whether the slider takes slides. */
    public boolean clickable;
    public String cancelButtonText;
    /** How many cancels the driver has left. */
    public int cancelEnableCount;
    /** Whether the fee shows on the slider. */
    public boolean costVisible;
    /** Whether the update applies to the bar at all. */
    public boolean visible;
    /** Whether the update starts a new scene of the bar. */
    public boolean newScene;
}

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
}

// Stand-in for the maker's picker UI SDK (com.didi.sdk.view.picker): only the members the app calls.
package com.didi.sdk.view.picker;

/**
 * Look of a picker: background drawable, divider colour and item text size (px).
 */
public class PickerStyle {
    public int backgroundRes;
    public int dividerColor;
    public int textSize;
}

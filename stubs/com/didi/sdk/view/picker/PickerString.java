// Stand-in for the maker's picker UI SDK (com.didi.sdk.view.picker), which no registry serves:
// only the members the app calls.
package com.didi.sdk.view.picker;

/**
 * One item of a picker column, shown by its text.
 */
public class PickerString {

    private String mData;

    public PickerString(String data) {
        mData = data;
    }

    public String getDisplayText() {
        return mData;
    }
}

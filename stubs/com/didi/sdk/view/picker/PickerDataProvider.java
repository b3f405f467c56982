// Stand-in for the maker's picker UI SDK (com.didi.sdk.view.picker): only the members the app calls.
package com.didi.sdk.view.picker;

/**
 * Gives a picker column its items.
 */
public interface PickerDataProvider {
}

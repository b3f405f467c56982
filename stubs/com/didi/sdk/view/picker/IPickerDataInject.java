// Stand-in for the maker's picker UI SDK (com.didi.sdk.view.picker): only the members the app calls.
package com.didi.sdk.view.picker;

import java.util.List;

/**
 * A column provider that hands out a fixed list of items.
 */
public interface IPickerDataInject<T> extends PickerDataProvider {

    List<T> getData(List<T> list);
}

// Stand-in for the closed place search (SUG) SDK (com.didi.map.sug): the check the search page
// runs on a chosen place before it hands it back.
package com.didi.map.sug.business.model;

import android.content.Context;

import com.didi.map.sug.business.data.POI;

public interface ICheckDistanceModel {
    void checkDistance(Context context, POI poi, OnCheckDistanceListener listener);
}

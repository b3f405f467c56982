// Stand-in for the closed place search (SUG) SDK (com.didi.map.sug): the answer of a distance check.
package com.didi.map.sug.business.model;

public interface OnCheckDistanceListener {
    /** True when the place is refused. */
    void onCheckResult(Boolean refused);
}

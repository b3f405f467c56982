// Stand-in for the closed address SDK (com.sdk.address.fastframe), which no registry serves: only
// the member the app calls.
package com.sdk.address.fastframe;

import android.content.Context;

/**
 * Resolves the address page's strings.
 */
public class ResourceProvider {

    private final Context context;

    public ResourceProvider(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}

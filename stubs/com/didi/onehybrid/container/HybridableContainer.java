// Stand-in for the closed OneHybrid SDK: the page host that modules are created with.
package com.didi.onehybrid.container;

import android.app.Activity;

public interface HybridableContainer {

    Activity getActivity();

    FusionWebView getWebView();

    /** The host's handler for title and button updates, or null. */
    e getUpdateUIHandler();

    /** The module of the given class bound to this host. */
    Object getExportModuleInstance(Class clz);
}

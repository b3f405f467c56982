// Stand-in for the closed sign-in SDK's store of sign-in actions: keeps the last ones in memory.
package com.didi.unifylogin.base.store;

import java.util.ArrayList;
import java.util.List;

public final class ActionStore {

    private static List<String> actions = new ArrayList<>();

    private ActionStore() {
    }

    public static void saveActions(List<String> list) {
        actions = list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}

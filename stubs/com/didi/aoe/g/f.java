// Stand-in for the closed AoE SDK's serialiser: a(obj) gives the object as JSON text.
package com.didi.aoe.g;

import com.google.gson.Gson;

public final class f {

    private static final Gson GSON = new Gson();

    private f() {
    }

    public static String a(Object obj) {
        return GSON.toJson(obj);
    }
}

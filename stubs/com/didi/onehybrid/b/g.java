// Stand-in for the closed OneHybrid SDK: one exported module class and its JS-callable methods.
package com.didi.onehybrid.b;

import com.didi.onehybrid.jsbridge.JsInterface;

import java.lang.reflect.Method;
import java.util.Arrays;

public class g {

    private final Class<?> moduleClass;

    public g(Class<?> moduleClass) {
        this.moduleClass = moduleClass;
    }

    /** The public method exported under the JS name, or null. */
    public Method a(String name) {
        for (Method m : moduleClass.getMethods()) {
            i named = m.getAnnotation(i.class);
            if (named != null && Arrays.asList(named.a()).contains(name)) {
                return m;
            }
            JsInterface js = m.getAnnotation(JsInterface.class);
            if (js != null && Arrays.asList(js.value()).contains(name)) {
                return m;
            }
        }
        return null;
    }

    public Class<?> b() {
        return moduleClass;
    }
}

/*
 * Forwards application lifecycle callbacks by name to a listener class that is loaded reflectively
 * at class initialization. The singleton builds the listener instance and a name-to-Method table
 * from ApplicationLifecycleListener's public methods, both through DriverApplication's class
 * loader. dispatch looks up the name and invokes the method with the given arguments. If loading
 * the listener fails, dispatch silently does nothing.
 */
package com.peltelin.driver.sdk;

import android.util.Log;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.ApiLogger;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LifecycleDispatcher {
    /**
     * Resolves to "com.peltelin.driver.sdk.DriverApplicationLifecycleListener".
     */
    private static final String LISTENER_CLASS_NAME = (DriverApplication.class.getPackage().getName() + ".DriverApplicationLifecycleListener");
    private static final String TAG = "LifecycleHandler";
    // Declared after LISTENER_CLASS_NAME, which the constructor reads.
    private static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();
    private final Object listener = createListener();
    /**
     * Keyed only by method name, so overloads share one entry and the last one put wins.
     */
    private final Map<String, Method> methods = Collections.unmodifiableMap(collectMethods());

    public static final LifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    private static Object createListener() {
        try {
            return Class.forName(LISTENER_CLASS_NAME, true, DriverApplication.getInstance().getClassLoader()).newInstance();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return null;
        }
    }

    private LifecycleDispatcher() {
    }

    /**
     * Arguments go straight to Method.invoke, so their count and types must match the interface
     * method. A mismatch, or an exception thrown by the listener, is logged, not rethrown.
     */
    void dispatch(String methodName, Object... args) {
        if (this.listener != null) {
            // Checked only once the listener exists: with a null listener, even zero arguments or
            // an unknown name return quietly.
            if (args == null || args.length < 1) {
                throw new IllegalArgumentException("Too few arguments");
            } else if (this.methods.containsKey(methodName)) {
                try {
                    this.methods.get(methodName).invoke(this.listener, args);
                } catch (Exception e) {
                    ApiLogger.getInstance().error(TAG, e.getLocalizedMessage(), e);
                }
            } else {
                throw new IllegalArgumentException("Lifecycle " + methodName + " not found");
            }
        }
    }

    static Map<String, Method> collectMethods() {
        Map<String, Method> hashMap = new HashMap<>();
        try {
            // getMethods returns public methods, including inherited ones. A failure leaves the
            // map with whatever was added before it.
            for (Method method : Class.forName(ApplicationLifecycleListener.class.getName(), true, DriverApplication.getInstance().getClassLoader()).getMethods()) {
                hashMap.put(method.getName(), method);
            }
        } catch (Exception e) {
            ApiLogger.getInstance().error(TAG, e.getLocalizedMessage(), e);
        }
        return hashMap;
    }
}

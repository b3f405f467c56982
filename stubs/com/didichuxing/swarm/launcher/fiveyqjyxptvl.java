// Stand-in for the launcher of the closed hot-patch (Swarm/OSGi) framework, under the name the code
// uses. No framework runs here, so its system bundle has no bundle context.
package com.didichuxing.swarm.launcher;

import org.osgi.framework.BundleContext;

public final class fiveyqjyxptvl {

    private static final fiveyqjyxptvl INSTANCE = new fiveyqjyxptvl();

    private final SystemBundle systemBundle = new SystemBundle();

    private fiveyqjyxptvl() {
    }

    /** The launcher. */
    public static fiveyqjyxptvl fiveoiwejuas() {
        return INSTANCE;
    }

    /** The framework's system bundle. */
    public SystemBundle fiveywucahl() {
        return systemBundle;
    }

    public static final class SystemBundle {

        /** Null: no framework is started. */
        public BundleContext getBundleContext() {
            return null;
        }
    }
}

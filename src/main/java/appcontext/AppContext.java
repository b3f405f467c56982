/*
 * Keeps the application Context passed to init for later get calls, which return null before init.
 */
package appcontext;

import android.content.Context;

public final class AppContext {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context get() {
        return appContext;
    }
}

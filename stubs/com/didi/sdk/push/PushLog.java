// Stand-in for the closed push SDK's PushLog: the SDK's log level.
package com.didi.sdk.push;

public final class PushLog {

    private static volatile int level;

    public static void setLevel(int level) {
        PushLog.level = level;
    }

    public static int getLevel() {
        return level;
    }
}

// Stand-in for a switch of the closed MAS quality SDK's report part, under the name the code uses.
package com.didichuxing.mas.sdk.quality.report;

public final class fivehtaxer {

    /** Set to true by the app at start; the stand-in only keeps it. */
    public static volatile boolean fiveaykivjqmo;

    private fivehtaxer() {
    }
}

// Stand-in for the hot-patch loader service of the closed Swarm framework, under the name the code
// uses; the framework registers it, the app only reads its version.
package com.didichuxing.swarm.launcher.fiveoiwejuas;

public interface fiveoiwejuas_2 {

    /** Version of the loaded hot patch. */
    long fiveoiwejuas();
}

// Stand-in for the closed foundation RPC SDK's ThreadType: the thread a net answer is delivered on.
package com.didichuxing.foundation.rpc.annotation;

/**
 * MAIN delivers on the main looper, WORKER on the network thread that got the answer.
 */
public enum ThreadType {
    MAIN,
    WORKER
}

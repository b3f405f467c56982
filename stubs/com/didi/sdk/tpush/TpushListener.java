// Stand-in for the closed long-link push SDK's listener type; the code only keeps listeners of it.
package com.didi.sdk.tpush;

public interface TpushListener {
}

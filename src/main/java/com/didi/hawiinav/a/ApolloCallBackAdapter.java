/*
 * Answers native toggle lookups by turning the key bytes into a string and wrapping the toggle
 * that the SDK returns for it.
 */
package com.didi.hawiinav.a;

import com.didi.hawiinav.swig.ApolloCallBack;
import com.didi.hawiinav.swig.ApolloToggle;

public class ApolloCallBackAdapter extends ApolloCallBack {

    @Override
    public ApolloToggle getToggle(byte[] key) {
        if (null == key) {
            return null;
        }
        // Uses the platform default charset; a null toggle is still wrapped, and the wrapper then
        // reports it as not allowed.
        String realKey = new String(key);
        com.didichuxing.apollo.sdk.ApolloFeatureToggle toggle = com.didichuxing.apollo.sdk.Apollo.getToggle(realKey);
        return new ApolloToggleImpl(toggle);
    }

    public long getPointer() {
        return getCPtr(this);
    }
}

// Stand-in for the closed Apollo SDK's registry provider, which the registry's ApolloFactory
// creates. The app reads its toggles through the Apollo stand-in itself and asks no code of this
// provider, so it has no members.
package com.didi.sdk.apollo.provider;

public class ApolloServiceProvider {
}

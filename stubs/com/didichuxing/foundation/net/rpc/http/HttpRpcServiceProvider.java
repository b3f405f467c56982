// Stand-in for the closed foundation RPC SDK's HTTP provider, which the registry's RpcHttpFactory
// creates. No code of the app asks anything of it (its RPC calls go through the app's net client),
// so it has no members.
package com.didichuxing.foundation.net.rpc.http;

public class HttpRpcServiceProvider {
}

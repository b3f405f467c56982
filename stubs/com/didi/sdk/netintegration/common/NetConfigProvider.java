// Stand-in for the closed net-integration SDK's NetConfigProvider: what the app tells the SDK
// (HTTP-DNS config, user, app name, city and area).
package com.didi.sdk.netintegration.common;

import android.content.Context;

import selvolor.model.HttpDnsConfig;

public abstract class NetConfigProvider {

    public abstract HttpDnsConfig getHttpDnsConfig();

    public abstract String getUid();

    public abstract String getAppName();

    public abstract int getCityId(Context context);

    public abstract int getAreaId();
}

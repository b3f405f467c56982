/*
 * Network configuration for the HTTP DNS layer. Each getHttpDnsConfig call builds a fresh config
 * from a fixed app key, the host's version name and the host array given at construction. The uid
 * comes live from AccountService, and city and area are reported as -1.
 */
package com.peltelin.driver.sdk;

import android.content.Context;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.netintegration.common.NetConfigProvider;

import java.util.Arrays;

import selvolor.model.HttpDnsConfig;

final class HttpDnsProvider extends NetConfigProvider {
    final ApplicationHost appInfo;
    final String[] hosts;

    HttpDnsProvider(ApplicationHost appInfo, String[] strArr) {
        this.appInfo = appInfo;
        this.hosts = strArr;
    }

    @Override
    public HttpDnsConfig getHttpDnsConfig() {
        HttpDnsConfig config = new HttpDnsConfig();
        config.appKey = "httpdns_android_driver";
        config.versionName = this.appInfo.getVersionName();
        // Arrays.asList wraps the array without copying, so the list is fixed-size and later
        // writes to the array show through. A null array throws NullPointerException here.
        config.hosts = Arrays.asList(this.hosts);
        return config;
    }

    @Override
    public String getUid() {
        return AccountService.getInstance().getUid();
    }

    @Override
    public String getAppName() {
        return "newsparrow_app";
    }

    @Override
    public int getCityId(Context context) {
        // Returns -1 for any context, including null.
        return -1;
    }

    @Override
    public int getAreaId() {
        return -1;
    }
}

/*
 * Supplies fixed network endpoints to the SDK through the ApiHostProvider interface, and the
 * @Instance annotation registers it for lookup. Full URLs join a host getter and a path getter
 * from this class, then pass through NetClient.buildUrl, so changing one host or path method
 * changes every URL built from it. The v2 URL and push port come from ApiUrls instead. Many
 * optional host and URL getters return null and two path getters return an empty string, so
 * callers of those must handle absent values.
 */
package com.peltelin.driver.provider;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiHostProvider;
import com.didi.sdk.foundation.net.NetClient;
import com.didichuxing.foundation.instancefactory.annotation.Instance;
import com.peltelin.driver.util.ApiUrls;

/**
 * API 地址配置提供者。
 */
@Instance(ApiHostProvider.class)
public class ApiHostConfig implements ApiHostProvider {

    @Override
    public String getApiV2Url() {
        return ApiUrls.getApiV2Url();
    }

    @Override
    public int getPushPort() {
        return ApiUrls.getPushPort();
    }

    @Override
    public String getDriverApiUrl() {
        // Uses getApiHostAlt, not getApiHost, as the host. For example, "backend.example" +
        // "/biz-api/v1/driver/" becomes "backend.example/biz-api/v1/driver/" before buildUrl. The
        // other, hermes and soter URLs below use the same host.
        return NetClient.buildUrl(getApiHostAlt() + getDriverApiPath());
    }

    @Override
    public String getOtherApiUrl() {
        return NetClient.buildUrl(getApiHostAlt() + getOtherApiPath());
    }

    @Override
    public String getHermesApiUrl() {
        return NetClient.buildUrl(getApiHostAlt() + getHermesPath());
    }

    @Override
    public String getSoterUrl() {
        return NetClient.buildUrl(getApiHostAlt() + getSoterPath());
    }

    @Override
    public String getPassportUrlAlt() {
        // Uses the alternate passport host, while getPassportLoginUrl uses getPassportHost. Both
        // return the same value now, so changing only one makes the two URLs point to different
        // hosts.
        return NetClient.buildUrl(getPassportHostAlt() + getPassportPath());
    }

    @Override
    public String getPassportLoginUrl() {
        return NetClient.buildUrl(getPassportHost() + getPassportLoginPath());
    }

    @Override
    public String getPassportLoginPath() {
        // Delegates to getPassportPath, so the login URL and getPassportUrlAlt share the
        // "/passport/login/" path and change together.
        return getPassportPath();
    }

    @Override
    public String getShortLinkUrl() {
        // The path ends with "/d?", so the result stops right before a query string, giving
        // "links.example/d?" before buildUrl.
        return NetClient.buildUrl(getHdHost() + "/d?");
    }

    @Override
    public String resolveUrl(@NonNull String url) {
        return NetClient.buildUrl(url);
    }

    @Override
    public String getBackupHost() {
        // Returns null instead of a host. The optional host getters below do the same, and the
        // optional URL getters ignore their path argument and also return null.
        return null;
    }

    @Override
    public String getEmptyHostPath() {
        return "";
    }

    @Override
    public String getHdHost() {
        return "links.example";
    }

    @Override
    public String getOmgupHost() {
        return "telemetry.example";
    }

    @Override
    public String getOptionalHostA() {
        return null;
    }

    @Override
    public String getMsgGateHost() {
        return "messages.example";
    }

    @Override
    public String getApiHost() {
        return "backend.example";
    }

    @Override
    public String getOtherApiPath() {
        return "/biz-api/v2/other/";
    }

    @Override
    public String getOptionalHostB() {
        return null;
    }

    @Override
    public String getOptionalHostC() {
        return null;
    }

    @Override
    public String getOptionalHostD() {
        return null;
    }

    @Override
    public String getOptionalHostE() {
        return null;
    }

    @Override
    public String getOptionalUrl(@NonNull String path) {
        return null;
    }

    @Override
    public String getPassportHost() {
        return "signin.example";
    }

    @Override
    public String getOptionalHostF() {
        return null;
    }

    @Override
    public String getHermesPath() {
        return "/biz-api/v1/hermes/";
    }

    @Override
    public String getSoterPath() {
        return "/gulfstream/soter/v1";
    }

    @Override
    public String getOptionalHostG() {
        return null;
    }

    @Override
    public String getDriverApiPath() {
        return "/biz-api/v1/driver/";
    }

    @Override
    public String getOptionalPath() {
        return "";
    }

    @Override
    public String getOptionalHostH() {
        return null;
    }

    @Override
    public String getPassportPath() {
        return "/passport/login/";
    }

    @Override
    public String getPassportHostAlt() {
        return "signin.example";
    }

    @Override
    public String getOptionalHostI() {
        return null;
    }

    @Override
    public String getOptionalHostJ() {
        return null;
    }

    @Override
    public String getOptionalHostK() {
        return null;
    }

    @Override
    public String getOptionalHostL() {
        return null;
    }

    @Override
    public String getApiHostAlt() {
        return "backend.example";
    }

    @Override
    public String getOptionalUrlAlt(String path) {
        return null;
    }
}

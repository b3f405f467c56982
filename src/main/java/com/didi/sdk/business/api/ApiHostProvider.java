/*
 * Declares getters for hosts, paths, full URLs and one push port, plus methods that build an
 * address from a path or URL passed in; it holds no logic.
 */
package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

/**
 * The backend's hosts, paths and addresses, as a provider gives them (see
 * com.peltelin.driver.provider.ApiHostConfig); found through the registry.
 */
public interface ApiHostProvider {

    String getApiV2Url();

    /**
     * The only numeric value here; every other member returns a string.
     */
    int getPushPort();

    String getDriverApiUrl();

    String getOtherApiUrl();

    String getHermesApiUrl();

    String getSoterUrl();

    String getPassportUrlAlt();

    String getPassportLoginUrl();

    String getPassportLoginPath();

    String getShortLinkUrl();

    /** The address to call for one the code writes (host and path, maybe without scheme). */
    String resolveUrl(@NonNull String url);

    String getBackupHost();

    String getEmptyHostPath();

    String getHdHost();

    String getOmgupHost();

    String getOptionalHostA();

    String getMsgGateHost();

    String getApiHost();

    String getOtherApiPath();

    String getOptionalHostB();

    String getOptionalHostC();

    String getOptionalHostD();

    String getOptionalHostE();

    String getOptionalUrl(@NonNull String path);

    String getPassportHost();

    String getOptionalHostF();

    String getHermesPath();

    String getSoterPath();

    String getOptionalHostG();

    String getDriverApiPath();

    String getOptionalPath();

    String getOptionalHostH();

    String getPassportPath();

    String getPassportHostAlt();

    String getOptionalHostI();

    String getOptionalHostJ();

    String getOptionalHostK();

    String getOptionalHostL();

    String getApiHostAlt();

    String getOptionalUrlAlt(String path);
}

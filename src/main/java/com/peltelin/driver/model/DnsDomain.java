/*
 * Holds a domain and its hosts parsed from JSON, where the hosts arrive as one pipe-separated
 * string.
 */
package com.peltelin.driver.model;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.sdk.util.StringUtils;

import org.json.JSONObject;

public class DnsDomain extends BaseNetResponse {

    public String domain;

    public String[] host;

    public void fromJson(JSONObject json) {
        domain = json.optString("domain");
        String hoststr = json.optString("host");
        if (TextUtils.isEmpty(hoststr)) {
            host = new String[0];
        } else {
            // split takes a regex, hence the escaped pipe; "a|b" gives two entries, while a value
            // of only "|" gives an empty array because trailing empty parts are dropped.
            host = hoststr.split("\\|");
        }
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Any host array of length zero, including one parsed from a missing host, makes this false.
     */
    public boolean hasValidHosts() {
        return !StringUtils.isEmpty(domain) && host != null && host.length > 0;
    }
}

// Stand-in for the closed map key-report SDK: the server's answer to a submitted verification.
package com.didi.sdk.keyreport.unity;

import com.didi.sdk.foundation.net.BaseNetResponse;

public class VerificationEventResult extends BaseNetResponse {
    public String missionErrormsg;
    public String toastString;
}

/*
 * Handles the signFaceAgreement call from web pages and posts the result on EventBus2. The
 * constructor is package-private; SceneFactory sets vaFlag from whether the page URL contains
 * "va=1".
 */
package com.ralterix.dfbasesdk.webview.scene;

import com.ralterix.dfbasesdk.event.SignAgreementEvent;
import com.ralterix.dfbasesdk.utils.EventBus2;
import com.ralterix.dfbasesdk.webview.SceneEvent;
import com.ralterix.dfbasesdk.webview.SceneRefreshEvent;

import org.json.JSONObject;

/**
 * 签约协议Scene
 */
public class SignFaceScene implements Scene {
    private final boolean vaFlag;

    SignFaceScene(boolean vaFlag) {
        this.vaFlag = vaFlag;
    }

    @Override
    public boolean handle(String action, JSONObject params) {
        // A null action throws NullPointerException, because a switch on a String requires a
        // value.
        switch (action) {
            // 签约车主服务协议
            case "signFaceAgreement":
                // Reads as 0 when "agree" is missing or not a number.
                int agree = params.optInt("agree");
                // Three events go out in order: the scene event carrying agree, the agreement
                // event, and then a refresh.
                EventBus2.post(new SceneEvent(action).put("agree", agree).build());
                EventBus2.post(new SignAgreementEvent(agree));
                EventBus2.post(new SceneRefreshEvent());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void reset() {
        // Only pages without "va=1" in their URL post the agreement event with no arguments on
        // reset.
        if (!vaFlag) {
            // 签约车主服务协议
            EventBus2.post(new SignAgreementEvent());
        }
    }
}

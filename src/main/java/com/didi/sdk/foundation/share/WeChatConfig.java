/*
 * Holds the WeChat app id used in launchMiniProgram to create the API object.
 */
package com.didi.sdk.foundation.share;

public interface WeChatConfig {

    String WX_APP_ID = "YOUR_WECHAT_APP_ID";
}

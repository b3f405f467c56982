// Stand-in for the closed sign-in SDK's page states (only those the app's files name).
package com.didi.unifylogin.utils;

public enum LoginState {
    STATE_THIRD_ONE_KEY_BIND,
    STATE_BIND_THIRD_PHONE,
    STATE_INPUT_PHONE
}

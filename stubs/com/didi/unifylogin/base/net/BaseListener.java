// Stand-in for the closed sign-in SDK's base listener type (no members are called).
package com.didi.unifylogin.base.net;

public interface BaseListener {
}

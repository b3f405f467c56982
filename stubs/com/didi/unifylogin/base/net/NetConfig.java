// Stand-in for the closed sign-in SDK's net settings (no members are called).
package com.didi.unifylogin.base.net;

public class NetConfig {
}

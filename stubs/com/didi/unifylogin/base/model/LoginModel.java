// Stand-in for the closed sign-in SDK's login model (no members are called).
package com.didi.unifylogin.base.model;

public class LoginModel {
}

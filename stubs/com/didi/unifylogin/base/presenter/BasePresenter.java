// Stand-in for the closed sign-in SDK's presenter base type (no members are called).
package com.didi.unifylogin.base.presenter;

public interface BasePresenter {
}

/*
 * Presenter contract with a single no-argument entry point.
 */
package com.didi.unifylogin.base.presenter;

public interface LoginAction extends BasePresenter {

    void execute();
}

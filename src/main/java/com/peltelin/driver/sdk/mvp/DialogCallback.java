/*
 * Lets a presenter push messages to a dialog view, as text or as an int, through three separate
 * callbacks.
 */
package com.peltelin.driver.sdk.mvp;

/**
 * A dialog view that takes messages from its presenter.
 */
public interface DialogCallback extends MvpView {

    void onMessage(String msg);

    void onIntMessage(int msg);

    void onStringMessage(String msg);
}

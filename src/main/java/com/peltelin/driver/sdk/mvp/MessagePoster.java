package com.peltelin.driver.sdk.mvp;

/**
 * Runnable that forwards a string message to the presenter's view, cast to DialogCallback.
 */
class MessagePoster implements Runnable {
    final PresenterGroup presenter;
    final String message;

    MessagePoster(PresenterGroup presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        ((DialogCallback) this.presenter.mView).onMessage(this.message);
    }
}

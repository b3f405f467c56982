package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * Runs on the main thread with the failed recorder check: a missing microphone permission asks
 * for it through the go-to-settings prompt, an unavailable microphone is reported to the
 * recording service's callbacks.
 */
class RecorderResultTask implements Runnable {

    final TripEndDetailPresenter presenter;
    final int kind;

    RecorderResultTask(TripEndDetailPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            RecorderManager.getInstance().getDialogController()
                    .showAutoEndOffDialog(ContextProviderService.getInstance().getTopActivity(), 0);
        } else {
            RecorderManager.getInstance().getDispatcher().notifyError(null,
                    CarStatusManager.getInstance().isOnline() ? 1 : 0, AudioRecordManager.ERROR_MICROPHONE);
        }
    }
}

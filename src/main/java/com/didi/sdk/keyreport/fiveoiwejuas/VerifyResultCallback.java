/*
 * RPC callback that finishVerification passes to VerifyRequest.submit. It records the end of the
 * request through trackVerifyEnd with the dialog's param as it is at callback time: result type 1
 * on success and 2 on failure.
 */
package com.didi.sdk.keyreport.fiveoiwejuas;

import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Tracks the outcome of the verification request.
 */

class VerifyResultCallback implements RpcService.Callback {
    final VerifyDialog dialog;

    VerifyResultCallback(VerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast requires the success payload to be a VerificationEventResult, or a
        // ClassCastException is thrown.
        handleResult((VerificationEventResult) o);
    }

    public void handleResult(VerificationEventResult result) {
        VerifyEventTracker.trackVerifyEnd(dialog.param, result, 1);
    }

    @Override
    public void onFailure(IOException e) {
        VerifyEventTracker.trackVerifyEnd(dialog.param, null, 2);
    }
}

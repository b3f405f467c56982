package com.peltelin.driver.privacy;

import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceImpl;
import com.peltelin.driver.sdk.service.MessageShower;
import com.peltelin.driver.util.ToastUtils;

/**
 * Registered as the MessageShower service, and messages appear only as toasts.
 */
@ServiceImpl(value = MessageShower.class)
public class PrivacyPageRouter implements MessageShower {
    @Override
    public void showMessage(Context context, String message) {
        ToastUtils.show(context, message);
    }
}

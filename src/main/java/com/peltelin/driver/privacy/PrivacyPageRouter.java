/*
 * Registered through ServiceImpl as the MessageShower implementation, it shows each message as a
 * toast through ToastUtil using the caller's context.
 */
package com.peltelin.driver.privacy;

import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceImpl;
import com.peltelin.driver.sdk.service.MessageShower;
import com.peltelin.driver.util.ToastUtil;

@ServiceImpl(value = MessageShower.class)
public class PrivacyPageRouter implements MessageShower {
    @Override
    public void showMessage(Context context, String message) {
        ToastUtil.show(context, message);
    }
}

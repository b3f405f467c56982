// Stand-in for the closed Hebe finance pay SDK: the callbacks of a payment.
package com.xiaojukeji.finance.hebe;

public interface IHebeCallBack {

    /** How a payment ended. */
    interface PayCallBack {
        void onSuccess();

        void onFailed(String... msg);

        void onCancel();
    }
}

// Stand-in for the closed map key-report SDK: one verification asked of the driver (is the
// reported road event still there?), with the two answers the dialog offers and the answer given.
package com.didi.sdk.keyreport.unity;

import android.content.Context;

import com.didi.sdk.keyreport.fiveoiwejuas.VerifyOption;

public class VerificationEventParam {
    public static final int RESULT_YES = 1;
    public static final int RESULT_NO = 2;

    /** Milliseconds the dialog was open. */
    public int duration;
    /** The answer: an option's result code, or the dialog's own close, timeout and cancel codes. */
    public int result = -1;
    public String mDialogTitilValue;
    public boolean isNightMode;
    /** The kind of road event. */
    public int mType;
    public String route_id;
    public String mid;
    public double userLocLat;
    public double userLocLng;
    public String order_id;
    public String userId;
    public String phone;
    public VerifyOption leftOption;
    public VerifyOption rightOption;

    /** The left answer; "still there" unless the event names its own. */
    public VerifyOption getLeftOption(Context context) {
        return leftOption != null ? leftOption : new VerifyOption("还在", "", 0, RESULT_YES);
    }

    /** The right answer; "gone" unless the event names its own. */
    public VerifyOption getRightOption(Context context) {
        return rightOption != null ? rightOption : new VerifyOption("已消失", "", 0, RESULT_NO);
    }
}

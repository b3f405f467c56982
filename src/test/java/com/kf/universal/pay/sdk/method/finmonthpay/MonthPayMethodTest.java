/*
 * Calls MonthPayMethod.dopay with and without month-pay parameters and records what reaches its
 * PayMethod.CallBack. setUp builds a new method on a new activity for each test and replaces
 * mCallBack with one that appends to two lists. The tests idle the main looper after dopay so that
 * anything the method posted there has run before the lists and toasts are read.
 */
package com.kf.universal.pay.sdk.method.finmonthpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;
import com.xiaojukeji.finance.hebe.HebePay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A monthly payment from a checkout screen, on the pay SDK that can't pay here. */
@RunWith(RobolectricTestRunner.class)
public class MonthPayMethodTest {

    /**
     * Every onResult code in the order it arrived. A list rather than one field makes a second
     * result show up as an extra element.
     */
    private final List<Integer> results = new ArrayList<>();

    /**
     * One entry per onSuccess call. Both tests expect it to stay empty.
     */
    private final List<String> successes = new ArrayList<>();

    private MonthPayMethod method;

    @Before
    public void setUp() {
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        method = new MonthPayMethod(checkout);
        // The callback is assigned straight to the field, so the test depends on mCallBack being
        // reachable from this package.
        method.mCallBack = new PayMethod.CallBack() {
            @Override
            public void onSuccess() {
                successes.add("paid");
            }

            @Override
            public void onResult(int result) {
                results.add(result);
            }
        };
    }

    @Test
    public void aMonthlyPaymentEndsUnpaidWithTheReasonToasted() {
        PrepayInfo info = new PrepayInfo();
        info.monthPayParams = new PrepayInfo.MonthPayParams();
        info.monthPayParams.orderId = "o-31";
        info.monthPayParams.actualAmount = 1250;

        method.dopay(info);
        shadowOf(Looper.getMainLooper()).idle();

        // List.of makes the check exact: no result, a repeated PAY_FAIL or any other code all fail
        // it.
        assertEquals(List.of(ThirdPayResult.PAY_FAIL), results);
        assertTrue(successes.isEmpty());
        // The toast text must be the HebePay.UNAVAILABLE constant itself.
        assertEquals(HebePay.UNAVAILABLE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMonthlyParametersEndTheAttemptWithoutAPayment() {
        // monthPayParams is left null here. The attempt still ends with one PAY_FAIL but with no
        // toast at all, which tells this path apart from the unavailable-SDK one.
        method.dopay(new PrepayInfo());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(ThirdPayResult.PAY_FAIL), results);
        assertNull(ShadowToast.getLatestToast());
    }
}

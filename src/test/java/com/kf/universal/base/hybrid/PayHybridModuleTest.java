/*
 * Opens HybridActivity from a plain checkout activity through Router.launch, builds the started
 * page from the recorded intent, makes its JavaScript bridge call a PayHybridModule method, and
 * feeds the page's result code and intent back to the checkout so the router's callback runs. Each
 * callback appends to codes and results together, so index i of both belongs to the i-th page
 * opened. The tests then check the extras each bridge method puts on the result.
 */
package com.kf.universal.base.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.kf.universal.base.router.Router;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay pages in the app's web container: the checkout opens the page through the router, the
 * page answers through the pay bridge that the app's start exported, and the page's result comes
 * back to the router's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHybridModuleTest {

    /**
     * Filled only by the router callback, one entry per result, in step with codes.
     */
    private final List<Intent> results = new ArrayList<>();

    private final List<Integer> codes = new ArrayList<>();

    /** Opens the page from a checkout through the router and gives the page started. */
    private ShadowActivity.IntentForResult openPage(Activity checkout) {
        Intent page = new Intent(checkout, HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, "https://pay.example/coupons");
        // Router.launch starts the page for a result; the lambda is the callback that result later
        // reaches.
        Router.launch(checkout, page, (resultCode, data) -> {
            codes.add(resultCode);
            results.add(data);
        });
        // Robolectric only records the start, so the page's intent is taken from the checkout's
        // shadow.
        return shadowOf(checkout).getNextStartedActivityForResult();
    }

    /** Runs the page's bridge call and hands the page's result back to the checkout. */
    private HybridActivity answer(Activity checkout, ShadowActivity.IntentForResult started, String method, String args) {
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, started.intent).setup().get();
        // The bridge call must report success under the pay module's name and leave the page
        // finishing.
        assertTrue(page.getWebView().getJavascriptBridge().call(PayHybridModule.HYBRID_MODULE_NAME, method, args, "cb"));
        assertTrue(page.isFinishing());
        // receiveResult hands the page's result code and intent to the checkout as if the page had
        // returned, which is what reaches the router's callback.
        shadowOf(checkout).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return page;
    }

    @Test
    public void selectedCouponEndsThePageWithTheCouponForTheCheckout() {
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity.IntentForResult started = openPage(checkout);
        assertEquals(HybridActivity.class.getName(), started.intent.getComponent().getClassName());

        // select_best_combination 1 must come back as an int extra of 1 beside the coupon id.
        HybridActivity page = answer(checkout, started, "selectedCoupon", "{\"coupon_id\":\"cp-7\",\"select_best_combination\":1}");

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(List.of(Activity.RESULT_OK), codes);
        Intent result = results.get(0);
        assertEquals("cp-7", result.getStringExtra("para_coupons_select"));
        assertEquals(1, result.getIntExtra("para_select_best_combination", 0));
    }

    @Test
    public void deductionAndRefreshAnswerWithTheirOwnExtras() throws Exception {
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        // Two pages opened one after the other, so results index 0 is the deduction's and index 1
        // the refresh's.
        answer(checkout, openPage(checkout), "selectDeduction", "{\"deduction_id\":\"d-2\"}");
        answer(checkout, openPage(checkout), "refreshPayInfo", "{}");

        assertEquals(List.of(Activity.RESULT_OK, Activity.RESULT_OK), codes);
        // The deduction comes back as a JSON string in one extra and is parsed again to read
        // deduction_id.
        assertEquals("d-2", new JSONObject(results.get(0).getStringExtra("param_change_dachejin")).getString("deduction_id"));
        assertTrue(results.get(1).getBooleanExtra("param_refresh_payinfo", false));
    }
}

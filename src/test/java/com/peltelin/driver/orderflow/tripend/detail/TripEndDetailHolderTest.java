/*
 * Checks TripEndDetailHolder. It builds a trip end detail from JSON, merges the pay result from an
 * intent into it, and reports its status text, soter face data and chat key. Without a detail, the
 * status text is "-1" and the intent's pay result has nowhere to go. After setDetail the text is
 * the order status, and the intent's pay status and pay text land on the detail. The chat key is
 * returned only when im_control.enable is 1.
 */
package com.peltelin.driver.orderflow.tripend.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripEndDetailHolderTest {

    /**
     * imEnable sets im_control.enable. The rest is fixed: order status 5, key "k9", and a face
     * entry with status 4 and biz_code 7.
     */
    private static TripEndInfo parse(int imEnable) {
        return new Gson().fromJson("{\"oid\":\"t1\",\"order_status\":5,\"page_title\":\"Trip ended\",\"im_key\":\"k9\","
                + "\"im_control\":{\"enable\":" + imEnable + "},\"pay_status\":0,"
                + "\"soter_detail\":{\"face\":{\"status\":4,\"biz_code\":7}}}", TripEndInfo.class);
    }

    @Test
    public void tripEndDetailTakesPayResultAndGuardsTheChatKey() {
        TripEndDetailHolder holder = new TripEndDetailHolder();
        // No detail is set yet, so the intent is applied to nothing and the status text falls back
        // to "-1".
        holder.updateFromIntent(new Intent().putExtra("params_pay_status", 1));
        assertEquals("-1", holder.getStatusText());

        holder.setDetail(parse(1));
        // With a detail present, pay status 1 becomes isPay and the pay text becomes payTypeTxt.
        holder.updateFromIntent(new Intent().putExtra("params_pay_status", 1).putExtra("params_pay_type_txt", "Paid online"));

        assertEquals("5", holder.getStatusText());
        assertEquals(1, holder.getDetail().isPay);
        assertEquals("Paid online", holder.getDetail().payTypeTxt);
        assertTrue(holder.hasSoterFace());
        assertEquals(7, holder.getSoterFace().bizCode);
        assertEquals("k9", holder.getDetail().getImSecretKey());
        // The same JSON with enable 0 gives no chat key, even though im_key is present.
        assertNull(parse(0).getImSecretKey());
    }
}

/*
 * Checks the FilterList held by CollectLocationInfoManager by switching the manual listen state on
 * BroadOrderServiceHolder. The same order is checked under state 0 and then state 1. The filter
 * config is then read twice: the first read returns it and the second returns null. State is put
 * back to 0 at the end, because the holder is a singleton that later tests share.
 */
package com.peltelin.driver.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.broadorder.BroadOrderServiceHolder;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.broadorder.model.BroadOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The collect chain holds the registry's order filters: the manual listen state holds pushed
 * orders back and goes into one location report.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectFilterChainTest {

    @Test
    public void manualListenStateHoldsOrdersBackAndIsReportedOnce() {
        FilterList chain = CollectLocationInfoManager.getInstance().getFilterList();
        BroadOrder order = new BroadOrder();
        order.mOid = "m-1";
        BroadOrderServiceHolder.getInstance().setState(0);
        // State 0 lets the order through.
        assertFalse(chain.isFilterOrder(order));

        BroadOrderServiceHolder.getInstance().setState(1);
        // State 1 holds the order back and also leaves a config waiting to be reported.
        assertTrue(chain.isFilterOrder(order));
        OrderFilterConfig config = chain.getFilterConfig(null);

        assertEquals(1, config.getManualState());
        assertEquals(Integer.valueOf(9), config.getSortOrder());
        // The second read gives null, so the config is handed out only once after being filtered.
        assertNull(chain.getFilterConfig(null));
        BroadOrderServiceHolder.getInstance().setState(0);
    }
}

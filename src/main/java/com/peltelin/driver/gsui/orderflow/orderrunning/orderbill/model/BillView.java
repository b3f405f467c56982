/*
 * Holds the end-charge answer that the bill page shows. The value is fixed at construction and
 * handed out unchanged.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.model;

import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;

/**
 * What the bill page shows: the end-charge answer of the order.
 */
public class BillView {

    private final NOrderEndChargeResponse billResponse;

    public BillView(NOrderEndChargeResponse billResponse) {
        this.billResponse = billResponse;
    }

    public NOrderEndChargeResponse getBillResponse() {
        return billResponse;
    }
}

// PROVISIONAL: owned by flow. The first-commit src/main/java/com/peltelin/driver/orderflow/OrderServingManager.java
// is still excluded; delete this file when that one comes into the build (it has the same method).
package com.peltelin.driver.orderflow;

import com.peltelin.driver.orderflow.common.OrderNULLException;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

public class OrderServingManager {

    public static NOrderInfo getCurrentServingOrder() throws Exception {
        NOrderInfo order = OrderStore.getInstance().getCurrentOrder();
        if (order == null) {
            throw new OrderNULLException("getCurrentServingOrder can not be null");
        }
        return order;
    }
}

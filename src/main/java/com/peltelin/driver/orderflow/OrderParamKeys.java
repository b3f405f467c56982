/*
 * Collects every order-flow key in one type: it inherits the action strings and flags of its three
 * parent interfaces and adds intent actions, extra names and bundle keys. StatusBroadcaster reads
 * the status-changed bundle and the order id and status entries inside it.
 */
package com.peltelin.driver.orderflow;

public interface OrderParamKeys extends OrderBottomActions, OrderActionConstants, OrderFlags{

    String goToServiceAction = "driver.intent.action.go.to.service";
    String goToDetailAction = "driver.intent.action.go.to.detail";
    String newOrderParamsNeededParam = "new_order_params_needed";
    String orderPassengerIdParam = "order_passenger_id";
    String receiveMsgByPushParam = "parameter_receive_msg_data_by_push";
    /**
     * Names the Bundle extra that carries the orderChangeOidParam and orderChangeStatusParam
     * entries.
     */
    String statusChangedBundleParam = "parameter_status_changed_bundle";
    String orderChangeStatusParam = "parameter_order_change_status";
    String orderChangeOidParam = "parameter_order_change_oid";
    String orderStateLoadingBundleParam = "parameter_order_state_loading_bundle";

    String orderBillKeyExtra = "extra_data_order_bill_key";

}

/*
 * Action strings for order-flow broadcasts, also reachable through OrderParamKeys.
 * StatusBroadcaster matches several of them in its switch and its intent filter, so each must stay
 * a compile-time constant and differ from the others, and changing a value breaks any sender or
 * receiver that uses the literal string.
 */
package com.peltelin.driver.orderflow;

public interface OrderActionConstants {
    String statusErrorAction = "action_order_status_error";
    String finishSuccessAction = "action_order_finish_success";
    String mapPushRequestAction = "action_map_push_req";
    String cancelTripAction = "action_cancel_trip";
    String orderStatusChangedAction = "action_order_status_changed";
    String orderStatusPreChangedAction = "action_order_status_pre_changed";
    String showOrderSafetyDialogAction = "action_show_order_safety_dialog";
    String hiddenOrderSafetyDialogAction = "action_hidden_order_safety_dialog";
    String showOrderSafetyTipsAction = "action_show_order_safety_tips";
    String orderStateLoadingAction = "action_order_state_loading";
    String endChargeSuccessAction = "action_end_charge_success";
    /**
     * Unlike its neighbours this value is dotted rather than underscored, so match it exactly as
     * written.
     */
    String getDayInfoAction = "action.get.dayinfo";
    String walkOrderModifyAction = "action_walk_order_modify_by_service";
    String grabSucceedAction = "action_order_grab_success";
    String statusDeleteAction = "action_order_status_delete";
}

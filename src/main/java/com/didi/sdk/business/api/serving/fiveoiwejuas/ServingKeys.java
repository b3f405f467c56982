/*
 * String constants for broadcast action names and intent parameter keys, grouped under Keys.
 * Senders and receivers must use identical strings to match.
 */
package com.didi.sdk.business.api.serving.fiveoiwejuas;

public interface ServingKeys {

    interface Keys {


        /**
         * Action names that receivers register to hear order status changes, cancellations,
         * finishes and payment.
         */
        interface ActionKeys {
            String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";
            String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";


            String ACTION_ORDER_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";

            String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";


            /**
             * This value is upper case, unlike the other actions. Filters must match it exactly.
             */
            String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";
            String ACTION_ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";


            /**
             * 运营活动结束广播Action
             */
            String ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished";
        }


        /**
         * Keys for extras carried with the actions above.
         */
        interface ParamKeys {
            String ORDER_BUSINESS_ID = "order_business_id";
            String ORDER_PASSENGER_ID = "order_passenger_id";
            /**
             * A camelCase key, unlike the snake_case keys around it. It must be matched as
             * written.
             */
            String IS_ORDER_PRE_FINISHED = "isOrderPreFinished";

            String PARAMS_TRAVEL_ID = "params_travel_id";
            String PARAMS_OID = "params_oid";

            String O_STATE = "o_state";
            String PARAMS_PAY_STATUS = "params_pay_status";
            String PARAMS_DATA = "params_data";
        }
    }
}

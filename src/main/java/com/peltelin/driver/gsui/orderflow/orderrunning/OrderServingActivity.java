// PROVISIONAL: owned by flow
package com.peltelin.driver.gsui.orderflow.orderrunning;

import com.peltelin.driver.sdk.BaseRawActivity;

/** The page of the order being served. */
public class OrderServingActivity extends BaseRawActivity {
}

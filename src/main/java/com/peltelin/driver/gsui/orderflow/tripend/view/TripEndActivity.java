// PROVISIONAL: owned by flow
package com.peltelin.driver.gsui.orderflow.tripend.view;

import com.peltelin.driver.sdk.BaseRawActivity;

/** The page shown when a trip ends. */
public class TripEndActivity extends BaseRawActivity {
}

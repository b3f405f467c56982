/*
 * Page lifecycle contract: init with the page's intent, read the state in between, and release
 * when the page goes away.
 */
package com.peltelin.driver.orderflow.ordercontrol.servingcontroller;

import android.content.Intent;

import com.peltelin.driver.orderflow.ordercontrol.state.ServingState;

/**
 * Drives the serving page of one order: set up from the page's intent, released with the page.
 */
public interface ServingController {

    void init(Intent intent);

    ServingState getState();

    void release();
}

package com.peltelin.driver.sdk.webview;

/**
 * Title bar of a web page, changed by the page through the bridge.
 */
public interface WebUpdateUI {

    /** Sets the title bar background colours (one colour or a gradient). */
    void a(int[] colors);

    /** Sets the title text. */
    void b(String title);

    /** Adds a corner button with this text; a tap calls the JS function named jsCallback. */
    void a(String btnName, String jsCallback);
}

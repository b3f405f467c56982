/*
 * Carries an ActionResult with an int type tag. TYPE_1 to TYPE_3 are the named tags, but the
 * constructor accepts any int.
 */
package com.didi.map.sdk.assistant.eventbus;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class ResultEvent {

    public ActionResult result;
    public int type;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public ResultEvent(ActionResult result, int type) {
        this.result = result;
        this.type = type;
    }
}

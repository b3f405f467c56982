/*
 * A receiver contract for ReplaceMsgAdapter messages, plus an activity check.
 */
package com.didi.nav.sdk.driver.fivejenxa;

public interface UploadListener {
	void onMessage(ReplaceMsgAdapter msg);

	boolean isActive();
}

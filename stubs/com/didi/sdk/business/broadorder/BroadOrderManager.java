// PROVISIONAL: owned by broad. Stands in only while src/main/java/.../BroadOrderManager.java is
// excluded from the build; delete this file when that one compiles.
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.AppInfoService;

/** Broadcast orders. */
public class BroadOrderManager {
    public static final String ACTION_STRIVE_SUCCESS = AppInfoService.getInstance().getPackageName() + ".action_strive_success";
}

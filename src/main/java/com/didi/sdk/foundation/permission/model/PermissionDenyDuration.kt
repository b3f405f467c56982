/*
 * Picks the maximum deny duration from an audio-record config, with a fixed fallback.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.RecordServiceProvider

/**
 * 获取最大Deny时间
 */
fun RecordServiceProvider.AudioRecordConfig?.getMaxPermisDenyDuration(): Long {
    var permissionDenyDuration: Long = 0
    if (null != this) {
        permissionDenyDuration = this.grantPermisTimeout.toLong()
    }
    // A null config and a timeout of zero or below both end up here, giving 3 * 60 * 1000 =
    // 180000.
    if (permissionDenyDuration <= 0) {
        permissionDenyDuration = 3 * 60 * 1000L
    }
    return permissionDenyDuration
}

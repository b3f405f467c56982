/*
 * Holds an internal default theme, set to the helper's THEME_BWH value.
 */
package com.didi.sdk.foundation.face

class FaceConstants {
    companion object {
        internal const val defaultTheme = FaceVerifyHelper.THEME_BWH
    }
}

/*
 * Reads the maximum accepted location age, in seconds, from the loc_age_v2 parameter of the
 * hhdriver_location_report_validate toggle.
 */
package com.peltelin.driver.upload

import com.didi.sdk.business.api.ToggleService

class LocationReportApollos {

    companion object {
        private const val DEFAULT_MAX_LOC_AGE = Int.MAX_VALUE
        const val HHDRIVER_LOCATION_REPORT_VALIDATE = "hhdriver_location_report_validate"

        @JvmStatic
        fun getMaxLocAgeInSeconds(): Int {
            val locReportApollo = ToggleService.getInstance().getToggle(HHDRIVER_LOCATION_REPORT_VALIDATE)

            return if (locReportApollo.allow()) {
                // If the toggle is off, the experiment is null or the parameter is missing, the
                // result is Int.MAX_VALUE.
                locReportApollo.experiment?.getParam("loc_age_v2", DEFAULT_MAX_LOC_AGE) ?: DEFAULT_MAX_LOC_AGE
            } else {
                DEFAULT_MAX_LOC_AGE
            }
        }
    }

}

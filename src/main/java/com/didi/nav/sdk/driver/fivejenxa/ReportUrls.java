/*
 * Holds the driver status report address as a package-visible, non-final static that code in this
 * package can reassign.
 */
package com.didi.nav.sdk.driver.fivejenxa;

class ReportUrls {
	static String reportStatusUrl = "https://map-api.example/driver/reportstatus/";//司机状态上报地址
}

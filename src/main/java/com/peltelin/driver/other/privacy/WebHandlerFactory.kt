/*
 * Function object whose invoke builds a fresh PrivacyProtocolManager.WebHandler on each call.
 */
package com.peltelin.driver.other.privacy

import com.peltelin.driver.privacy.PrivacyProtocolManager

internal object WebHandlerFactory : () -> PrivacyProtocolManager.WebHandler {
    override fun invoke(): PrivacyProtocolManager.WebHandler = PrivacyProtocolManager.WebHandler()
}

package com.didi.sdk.foundation.push.didi.listener.base

import com.didichuxing.foundation.service.annotation.ServiceInterface

/**
 * Marks a push listener that the registry lists; DiPushCenter registers each one that is a
 * connection receiver.
 */
@ServiceInterface
interface DiPushListener

/*
 * Pairs a request's scene with its operation type; both are set once in the constructor and cannot
 * change afterwards.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.RequestScene

class RequestEnv {
    val scene: RequestScene
    val operationType: OperationType

    constructor(requestScene: RequestScene, operationType: OperationType) {
        this.scene = requestScene
        this.operationType = operationType
    }
}

// Stand-in for the closed fee protocol's DriverOrderMoneyGetReqV2 (Wire 1.x message): the billing data a
// collect report may carry. No caller in the build sets a field of it.
package com.didi.sdk.foundation.protobuf;

import java.io.Serializable;

/**
 * Unlike the Wire message, this stub neither extends Message nor has fields.
 */
public final class DriverOrderMoneyGetReqV2 implements Serializable {
}

package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The answer of a refused dispatch.
 */
public class BroadOrderRefuseResponse extends BaseNetResponse {
}

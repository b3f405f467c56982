/*
 * Declares the service contract for a pluggable order filter: a test on a message, its parameters
 * and its filter type. DriverOrderFilterDelegate looks it up and forwards to it.
 */
package com.didi.sdk.business.api.broadorder;

import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.service.annotation.Service;

@Service
public interface DriverOrderFilter {

    boolean onFilter(Object message);

    OrderFilterConfig getParams();

    DriverOrderFilterType getFilterType();

}

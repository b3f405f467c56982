/*
 * POSTs an ad request to dGetExtraWindowInfo/index. The request combines the resource name given
 * to AdApi.getAd with driver details, device IP, screen size, network type, send time and car
 * type. The shared NetClient then delivers the response to the callback.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.TimeService;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.util.NetworkUtil;
import com.didi.sdk.tools.utils.ScreenUtils;
import com.didi.sdk.util.SystemUtil;

class ExtraWindowInfoTask implements Runnable {

    final AdApi owner;

    final String resourceName;

    final NetListener callback;

    ExtraWindowInfoTask(AdApi owner, String resourceName, NetListener callback) {
        this.owner = owner;
        this.resourceName = resourceName;
        this.callback = callback;
    }

    /**
     * Every parameter except resourceName is read when run executes, not when getAd is called, so
     * the values reflect the moment of sending. send_time turns the clock's seconds into
     * milliseconds, and the L suffix keeps the multiplication in long arithmetic: 12 seconds
     * becomes 12000. Both the IP and the network type are looked up through the context from
     * ContextProviderService.
     */
    @Override
    public void run() {
        // build
        NetRequest request = new NetRequest.Builder()
                .path("dGetExtraWindowInfo/index")
                .method(NetRequestType.POST)
                .param("resource_name", resourceName)
                .param("business_id", DriverInfoService.getInstance().getBusinessId())
                .param("coop_mode", DriverInfoService.getInstance().getCoopMode())
                .param("phone", DriverInfoService.getInstance().getPhone())
                .param("ip", SystemUtil.Net.getIpAddress(ContextProviderService.getInstance().getContext()))
                .param("width", ScreenUtils.getScreenWidth())
                .param("height", ScreenUtils.getScreenHeight())
                .param("networkType", NetworkUtil.getNetworkType(ContextProviderService.getInstance().getContext()))
                .param("send_time", TimeService.getInstance().getClock().currentSeconds() * 1000L)
                .param("car_type", DriverInfoService.getInstance().getCarType())
                .build();

        // do
        NetClient.getInstance().send(request, callback);
    }

}

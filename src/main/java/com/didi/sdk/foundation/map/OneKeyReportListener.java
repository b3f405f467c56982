/*
 * Supplies the one-key report feature with the host activity and with the driver, device, account
 * and current-order details it asks for. Each order-related getter fetches the current order from
 * the serving service anew, so two calls can reflect different orders if the order changes between
 * them. When there is no current order, these getters return an empty string or status 0.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.DriverService;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.api.serving.model.Order;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.map.maprouter.sdk.base.OnekeyReportListener;

final class OneKeyReportListener implements OnekeyReportListener {

    /**
     * Kept only to be returned from getActivity; the listener holds this reference for as long as
     * the listener itself lives.
     */
    final Activity activity;

    OneKeyReportListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public FixInfo getFixInfo() {
        ApiLogger.getInstance().info("MapHelper -> BaseOnOnekeyReportListener -> getFixInfo");
        Order order = ServingService.getInstance()
                .getOrderProvider().getCurrentOrder();
        // Builds a new FixInfo on every call from the global services. The passenger id is fixed
        // at "-1", the source type "2" matches OneKeyReport.SOURCE_TYPE, and the secret key comes
        // from the same config.
        return new FixInfo.Builder().setAppVersion(AppInfoService.getInstance().getAppVersion())
                .setPassengerId("-1")
                .setDeviceId(DeviceInfoService.getInstance().getDeviceId())
                .setCityId(AccountService.getInstance().getCityId())
                .setUid(AccountService.getInstance().getUid())
                .setToken(AccountService.getInstance().getToken())
                .setVersion("1")
                .setSourceType("2")
                // without a current order the business line id is reported
                .setProductId(String.valueOf(order == null ? MapPushConstants.OneKeyReport.SOURCE_ID : order.getProductId()))
                .setDriverId(DriverService.getInstance().getDriverId())
                .setSecretKey(MapPushConstants.OneKeyReport.SECRET_KEY)
                .build();
    }

    @Override
    public String getDriverId() {
        return DriverService.getInstance().getDriverId();
    }

    @Override
    public String getOrderId() {
        Order order =
                ServingService.getInstance().getOrderProvider().getCurrentOrder();
        // With no current order this returns an empty string rather than null, so callers always
        // get a non-null id in that case.
        return order == null ? "" : order.getOrderId();
    }

    @Override
    public int getOrderStatus() {
        Order order =
                ServingService.getInstance().getOrderProvider().getCurrentOrder();
        // With no current order the status is reported as 0; otherwise it comes straight from
        // Order.getStatus.
        return order == null ? 0 : order.getStatus();
    }

    @Override
    public String getPassengerId() {
        Order order = ServingService.getInstance().getOrderProvider().getCurrentOrder();
        return order == null ? "" : order.getPassengerId();
    }

    @Override
    public String getStartName() {
        Order order = ServingService.getInstance().getOrderProvider().getCurrentOrder();
        return order == null ? "" : order.getStartPoint().name;
    }

    @Override
    public String getEndName() {
        Order order = ServingService.getInstance().getOrderProvider().getCurrentOrder();
        return order == null ? "" : order.getEndPoint().name;
    }

}

/*
 * Gson-mapped model of a finished trip whose fields bind by their SerializedName keys, so a field
 * can be renamed freely but changing a key breaks parsing. It also implements
 * IMServiceProvider.ChatInfo so the same object can start a passenger chat. Order, passenger and
 * IM values come from parsed fields, while driver id, uid, app version and channel are read from
 * the account and app-info singletons on every call. The secret key is released only through the
 * im_control check.
 */
package com.peltelin.driver.orderflow.tripend.pojo;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.AccountService;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.model.TagInfo;
import com.peltelin.driver.model.TagInfo;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

import java.util.ArrayList;

public class TripEndInfo implements IMServiceProvider.ChatInfo {
    @SerializedName("area")
    public String area;
    @SerializedName("business_id")
    public int business_id;
    @SerializedName("control_title")
    public String controlTitle;
    @SerializedName("currency")
    public String currency;
    @SerializedName("currency_symbol")
    public String currencySymbol;
    @SerializedName("dest_remind")
    public String destRemind;
    /**
     * JSON key "to" fills the end POI name and "from" fills startPOIName below, so the Java names
     * and the keys differ.
     */
    @SerializedName("to")
    public String endPOIName;
    @SerializedName("fee_tag")
    public FeeTag feeTag;
    @SerializedName("im_control")
    public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;
    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;
    @SerializedName("im_key")
    public String imSecretKey;
    @SerializedName("im_passenger_id")
    public long im_passenger_id;
    /**
     * Despite the boolean-sounding name this holds the int pay_status, and
     * TripEndDetailHolder.updateFromIntent overwrites it from the params_pay_status extra.
     */
    @SerializedName("pay_status")
    public int isPay;
    @SerializedName("im_product_id")
    public int mImProductId;
    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;
    /**
     * The 0 initializer matches the int default, so sid stays 0 when the JSON omits it.
     */
    @SerializedName("sid")
    public int mSid = 0;
    @SerializedName("passenger_nickname")
    public String nickname;
    @SerializedName("oid")
    public String oid;
    @SerializedName("page_title")
    public String pageTitle;
    @SerializedName("passenger_id")
    public long passenger_id;
    /**
     * Filled from pay_status_txt, and later replaced by updateFromIntent when the
     * params_pay_type_txt extra is present.
     */
    @SerializedName("pay_status_txt")
    public String payTypeTxt;
    @SerializedName("soter_detail")
    public SoterDetail soterDetail;
    @SerializedName("from")
    public String startPOIName;
    @SerializedName("order_status")
    public int status;
    @SerializedName("strive_car_level")
    public String strive_car_level;
    @SerializedName("sub_icon")
    public String subIcon;
    @SerializedName("sub_text")
    public String subText;
    /**
     * Left null by Gson when small_tag_info is absent, so readers must check before iterating.
     */
    @SerializedName("small_tag_info")
    public ArrayList<TagInfo> tagEntities;
    @SerializedName("tag_info")
    public TagInfo tag_info;
    @SerializedName("total_fee")
    public String totalFee;

    @Override
    public String getOid() {
        return this.oid;
    }

    @Override
    public int getOrderStatus() {
        return this.status;
    }

    @Override
    public int getSid() {
        return this.mSid;
    }

    @Override
    public int getBusinessId() {
        return this.business_id;
    }

    @Override
    public int getImProductId() {
        return this.mImProductId;
    }

    @Override
    public String getStriveCarLevel() {
        return this.strive_car_level;
    }

    /**
     * Driver identity is not part of the response; each call reads the currently logged-in
     * account, so the value follows that account and not the moment of parsing.
     */
    @Override
    public long getImDriverId() {
        return AccountService.getInstance().getDriverId();
    }

    @Override
    public String getImDriverUid() {
        return AccountService.getInstance().getUid();
    }

    @Override
    public String getImDriverAvatarUrl() {
        return this.imDriverAvatarUrl;
    }

    @Override
    public long getImPassengerId() {
        return this.im_passenger_id;
    }

    @Override
    public String getNickname() {
        return this.nickname;
    }

    @Override
    public String getPsgHeadUrl() {
        return this.mPsgHeadUrl;
    }

    // The IM key is only handed out while the contact control is enabled.
    @Override
    public String getImSecretKey() {
        // A missing im_control object counts as disabled, so a response without it never exposes
        // im_key even when the key itself was sent.
        if (this.imControlInfo == null || !this.imControlInfo.isEnabled()) {
            return null;
        }
        return this.imSecretKey;
    }

    @Override
    public String getArea() {
        return this.area;
    }

    @Override
    public String getAppVersion() {
        return AppInfoService.getInstance().getAppVersion();
    }

    @Override
    public String getAppChannel() {
        return AppInfoService.getInstance().getChannel();
    }

    @Override
    public int getTextBgRes() {
        // Chat text background is a fixed drawable rather than a server value.
        return R.drawable.im_text_bg;
    }

    @Override
    public int getMsgType() {
        // Always reports message type 0 for this chat source.
        return 0;
    }

    /**
     * Nested object under fee_tag holding an icon, a label and a status label, all plain strings
     * that may each be null.
     */
    public static class FeeTag {
        @SerializedName("icon")
        public String icon;
        @SerializedName("status_text")
        public String statusText;
        @SerializedName("text")
        public String text;
    }
}

/*
 * Supplies the app-wide configuration that the SDK reads through its service lookup: debug flag,
 * device and version data, colours, session token, business and channel ids, user agent and build
 * description. Most values are constants returned directly. Others are read on each call from the
 * application, the account service, the device collector or ConfigStore. The two colours and the
 * build description are loaded on first use and kept in fields, so later calls return the stored
 * value.
 */
package com.peltelin.driver.provider;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppConfigService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.security.safecollector.DeviceCollector;
import com.peltelin.driver.R;
import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.sdk.DriverApplication;

@ServiceProvider(value = AppConfigService.class)
public class AppConfigProvider implements AppConfigService {

    /**
     * Cached main colour; 0 means not yet loaded, so a resource colour whose value is 0 is re-read
     * on every call.
     */
    private int mainColor;
    /**
     * Cached first colour, with the same 0-means-unloaded rule as mainColor.
     */
    private int firstColor;
    /**
     * Cached build description; null or empty means it is rebuilt on the next getBuildInfo call.
     */
    private String cachedAgent;

    /**
     * Puts every cache in its unloaded state so the first getter call reads the real value.
     */
    public AppConfigProvider() {
        mainColor = 0;
        firstColor = 0;
        cachedAgent = null;
    }


    // 配置是否debug状态
    @Override
    public boolean isDebugMode() {
        return DriverApplication.getInstance().isDebug();
    }

    // 获取Android的设备ID
    @NonNull
    @Override
    public String getDeviceId() {
        return DeviceCollector.getDeviceId();
    }

    // 获取app的版本名称
    @Override
    public String getVersionName() {
        return SystemUtil.getVersionName(ContextProviderService.getInstance().getContext());
    }

    // 获取app的版本号
    @Override
    public String getVersionCode() {
        // Turns the numeric version code into a string by concatenation, e.g. 45 becomes "45".
        return "" + SystemUtil.getVersionCode(ContextProviderService.getInstance().getContext());
    }

    // 获取app的主颜色色值
    @Override
    public int getMainColor() {
        // Loads the colour resource only once, using 0 as the unloaded marker.
        if (mainColor == 0) {
            mainColor = ContextProviderService.getInstance().getContext().getResources().getColor(R.color.main_color);
        }
        return mainColor;
    }

    // 获取app的第一颜色色值
    @Override
    public int getFirstColor() {
        if (firstColor == 0) {
            firstColor = ContextProviderService.getInstance().getContext().getResources().getColor(R.color.first_color);
        }
        return firstColor;
    }

    // 获取对应的token
    @Override
    public String getSessionToken() {
        return AccountService.getInstance().getToken();
    }

    // 获取mvp的业务Id
    @Override
    public String getBusinessIdText() {
        // Falls back to 0 when ConfigStore has no business id, so the text is then "0".
        return "" + ConfigStore.get().getInt("driver_business_id", 0);
    }

    // 获取mvp的业务渠道
    @Override
    public String getChannel() {
        return ConfigStore.get().getChannel();
    }

    // 获取UserAgent
    @Override
    public String getUserAgent() {
        // Prefix and system info are joined with no separator, so the info string must supply any
        // spacing it needs.
        return getUserAgentPrefix() + SystemUtil.getUserAgentInfo(ContextProviderService.getInstance().getContext());
    }

    // 获取带版本和构建信息的描述，首次调用时生成并缓存
    @Nullable
    @Override
    public String getBuildInfo() {
        // Builds the text once; for version name "1.2.0" and code 45 it starts "1.2.0(45)-"
        // followed by the fixed suffix.
        if (TextUtil.isEmpty((CharSequence)this.cachedAgent)) {
            this.cachedAgent = getVersionName() + "(" + getVersionCode()
                    + ")-five-release-2022.06.14_22:07:55-bizType(60010)-appId(140105)-companyId(1010)-msgGateType(8008)-wxKey(WECHAT_APP_ID)";
        }
        return this.cachedAgent;
    }

    // 获取UserAgent的前缀
    @Override
    public String getUserAgentPrefix() {
        return "mvpdriver/Android";
    }

    // 获取消息网关类型
    @Override
    public int getMsgGateType() {
        return 8008;
    }

    // 获取app的渠道Id
    @Override
    public String getChannelId() {
        return "";
    }

    // 获取对应的companyId
    @NonNull
    @Override
    public String getCompanyId() {
        return "1010";
    }

    // 获取文字颜色
    @NonNull
    @Override
    public String getTextColor() {
        return "#3D3B46";
    }

    // 获取app的图标
    @DrawableRes
    @Override
    public int getAppIcon() {
        return R.drawable.ic_launcher;
    }

    // 获取封面的默认颜色
    @NonNull
    @Override
    public String getCoverColor() {
        return "#0C0920";
    }

    // 获取app的业务的模式
    @Override
    public String getBizType() {
        return "2";
    }

    // 获取app的Id
    @Override
    public String getAppId() {
        return "140105";
    }

    // 获取权限的保底策略
    @Override
    public String getPermissionFallback() {
        return "";
    }

    // 获取平台Id
    @Override
    public String getPlatformId() {
        return "5";
    }

    // 获取app内的类别
    @Override
    public String getClientType() {
        return "10001";
    }

    // 获取app的名称
    @NonNull
    @Override
    public String getAppName() {
        return "代步专车车主";
    }
}

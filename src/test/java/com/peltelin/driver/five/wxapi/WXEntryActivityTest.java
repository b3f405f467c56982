/*
 * Builds the intents WeChat would send and starts WXEntryActivity with them. A share first goes
 * through ShareServiceProvider with a callback that writes each call into a list. The activity
 * built from a send-message response must then reach that callback and finish. A second intent
 * carrying a show-message request must start the main page and the link in messageExt, and again
 * finish. The WeChat package is installed in the shadow package manager before sharing, so the app
 * finds it present.
 */
package com.peltelin.driver.five.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.foundation.share.WeChatConfig;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's entry into the app: its answer to a share reaches the sharer's callback, and a launch
 * from a mini program opens the main page and the link the message carries.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The package that gets installed and that every built intent names as its sender.
     */
    private static final String WX = "com.tencent.mm";

    @Test
    public void weChatAnswerReachesTheShareCallbackAndLaunchMessageOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WX;
        shadowOf(app.getPackageManager()).installPackage(weChat);
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // The share's callback turns every call into a string, so the check below can see which
        // methods ran and with what platform type.
        ServiceLoader.load(ShareServiceProvider.class).get().shareToWeChat(ShareServiceProvider.PLATFORM_WX_CIRCLE,
                page, "title", "content", "https://page.example/share", (String) null, null,
                new ShareServiceProvider.ShareCallback() {
                    @Override
                    public void onResult(int platformType, int code) {
                        heard.add("result " + platformType + " " + code);
                    }

                    @Override
                    public void onSuccess(int platformType) {
                        heard.add("success " + platformType);
                    }

                    @Override
                    public void onCancel(int platformType) {
                        heard.add("cancel " + platformType);
                    }

                    @Override
                    public void onFailure(int platformType) {
                        heard.add("failure " + platformType);
                    }
                });

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // With ERR_OK the list must hold exactly one onSuccess entry and no result, cancel or
        // failure entry. "success 1" means platform type 1 was passed.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp.getType(), resp::toBundle))
                .setup().get();
        assertEquals("[success 1]", heard.toString());
        assertTrue(entry.isFinishing());

        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        WXAppExtendObject ext = new WXAppExtendObject();
        req.message = new WXMediaMessage(ext);
        // The link travels in messageExt, and the activity must open it as a view intent.
        req.message.messageExt = "kfdriver://home/msg?id=7";
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(req.getType(), req::toBundle)).setup().get();
        List<String> started = new ArrayList<>();
        // Drains every started intent, recording its action and data, because the order in which
        // they start is not checked.
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
                intent = shadowOf(app).getNextStartedActivity()) {
            started.add(intent.getAction() + " " + intent.getData());
        }
        // The main page is started by its action with no data, and the link by ACTION_VIEW with
        // the messageExt URI as data.
        assertTrue(started.toString(), started.contains("com.didi.home null"));
        assertTrue(started.toString(), started.contains(Intent.ACTION_VIEW + " kfdriver://home/msg?id=7"));
        assertTrue(entry.isFinishing());
    }

    /** An intent as WeChat sends it: the message, its sender and its checksum. */
    private static Intent fromWeChat(int command, java.util.function.Consumer<Bundle> message) {
        // The message writes its own fields into the extras. Taking a Consumer lets both a
        // request's and a response's toBundle fit here.
        Bundle extras = new Bundle();
        message.accept(extras);
        // The same content, sdkVersion and package go both into the extras and into the call whose
        // result is stored under "_mmessage_checksum", so changing one value in only one place
        // makes them disagree.
        String content = "weixin://sendresp?appid=" + WeChatConfig.WX_APP_ID;
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The command type comes from the message's getType, so it always matches the bundle it
        // was built from.
        intent.putExtra("_wxapi_command_type", command);
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", WX);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WX));
        return intent;
    }
}

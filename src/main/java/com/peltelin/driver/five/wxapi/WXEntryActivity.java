/*
 * Receives WeChat's intents and passes each request or response to the app's WeChat handlers in a
 * fixed order. The handler list is built once in onCreate. Every intent, the first and each later
 * one, is checked against the WeChat app id before it is dispatched.
 */
package com.peltelin.driver.five.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.foundation.share.WeChatConfig;
import com.didi.sdk.wechat.WxEntryHandler;
import com.didi.sdk.wechatbase.WxBaseHandler;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's way into the app (WeChat opens {@code <app id>.wxapi.WXEntryActivity}): a request from
 * WeChat, or its answer to a share the app sent, goes to the app's WeChat handlers, the entry
 * handler first, then those registered for {@link WxBaseHandler}. An intent that is not from
 * WeChat closes the page.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Order matters: the entry handler is added first, so it sees each request and response before
     * the loaded handlers do.
     */
    private final List<WxBaseHandler> handlers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlers.add(new WxEntryHandler());
        for (WxBaseHandler handler : ServiceLoader.load(WxBaseHandler.class)) {
            handlers.add(handler);
        }
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent now being handled, so later reads see the newest
        // one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false for an intent it cannot read as WeChat's, and the page then
        // closes instead of staying open and empty.
        if (!WXAPIFactory.createWXAPI(this, WeChatConfig.WX_APP_ID).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        for (WxBaseHandler handler : handlers) {
            handler.onReq(req, this);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        for (WxBaseHandler handler : handlers) {
            handler.onResp(resp, this);
        }
    }
}

/*
 * Turns a tapped home message into a navigation action. handle picks a URL and a type from the
 * message's action button, bottom bar or portal fields, depending on actionType. A non-empty URL
 * is opened either as a URI or through openLink as a web page. An empty URL falls to dispatchType,
 * which switches on the type to open settings, the message box, a profile page, the portal, an
 * extension handler, a web page or an order screen. Every member is static and keeps no state.
 */
package com.peltelin.driver.msg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.PortalService;
import com.didi.sdk.business.api.UriService;
import com.didi.sdk.business.api.WebPageService;
import com.didi.sdk.business.api.WebPageParams;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ExtendMsgService;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.hash.HashUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

public final class MsgAction {

    public static final String typeKey = "type";
    public static final String oidKey = "oid";
    public static final int defaultType = 1;
    private static final int defaultValue = 1;

    public static final int typeNone = 0;
    public static final int typeOpenMsgBox = 8;
    public static final int typeModifyPersonInfo = 11;
    public static final int typeSettings = 7;
    public static final int typeOpenWebPage = 16;
    public static final int typeDispatchMsg = 1001;
    public static final int typeDispatchMsgAlt = 1001;
    public static final int typeJsonJump = 99;
    public static final int typeOpenUri = 18;
    public static final int typePortal2 = 2;
    public static final int typePortal4 = 4;
    public static final int typePortal5 = 5;
    public static final int typePortal6 = 6;
    public static final int typePortal9 = 9;
    public static final int typePortal10 = 10;
    public static final int typePortal13 = 13;
    public static final int typePortal14 = 14;
    public static final int typePortal15 = 15;

    public static final int typeAction1 = 1;
    public static final int typeAction2 = 2;
    public static final int typeAction3 = 3;

    public static final int typeAltAction3 = 3;

    private MsgAction() {
    }

    /**
     * If actionType is none of 1, 2 or 3, url stays empty and type keeps mPortalType, so the
     * message is dispatched by its portal type alone; for example, actionType 2 with a bottom bar
     * whose url is empty and whose type is 8 opens the message box.
     */
    public static void handle(Context context, HomeMsg msg, int actionType) {
        if (msg == null) {
            return;
        }

        String url = "";
        int type = msg.mPortalType;

        if (actionType == typeAction1) {
            url = msg.mActionButton != null && !TextUtil.isEmpty(msg.mActionButton.mUrl)
                    ? msg.mActionButton.mUrl : "";
            // A missing button yields type 0, which dispatchType has no case for, so the tap then
            // does nothing.
            type = msg.mActionButton == null ? 0 : msg.mActionButton.mType;
        } else if (actionType == typeAction2) {
            url = msg.mBottom != null && !TextUtil.isEmpty(msg.mBottom.mUrl)
                    ? msg.mBottom.mUrl : "";
            type = msg.mBottom == null ? 0 : msg.mBottom.mType;
        } else if (actionType == typeAction3) {
            url = msg.mPortalUrl;
            type = msg.mPortalType;
        }

        // Only type 18 goes straight to UriService; every other type with a URL, including 16,
        // goes through openLink, which chooses the page options.
        if (!TextUtils.isEmpty(url)) {
            if (type == typeOpenUri) {
                UriService.getInstance().openUri(Uri.parse(url));
            } else {
                openLink(url, type, msg);
            }
        } else {
            dispatchType(context, type, msg);
        }
    }

    /**
     * Both context and msg must be non-null; unmatched types, such as 0, fall to default and do
     * nothing.
     */
    public static void dispatchType(Context context, int type, HomeMsg msg) {
        if (msg == null || context == null) {
            return;
        }

        switch (type) {
            case typeSettings:
                SettingsActivity.start(context);
                break;
            case typeOpenMsgBox:
                openMsgBox(context, msg.mMsgId);
                break;
            case typeModifyPersonInfo:
                modifyPersonInfo(context);
                break;
            case typePortal15:
                PortalService.getInstance().open();
                break;
            case typeDispatchMsg:
                openExtend(msg);
                break;
            case typeOpenWebPage:
                // Reached only by the empty-URL path, so the portal URL is tried instead; openLink
                // returns early if that is empty too.
                openLink(msg.mPortalUrl, type, msg);
                break;
            case typeJsonJump:
                jsonJump(context, msg);
                break;
            default:
                break;
        }
    }

    public static void jsonJump(Context context, HomeMsg msg) {
        try {
            // mExtendValue must be JSON matching JumpInfo; parse errors and invalid info are
            // swallowed, so a bad payload opens nothing.
            HomeMsg.JumpInfo jumpInfo = new Gson().fromJson(msg.mExtendValue, HomeMsg.JumpInfo.class);
            if (jumpInfo != null && jumpInfo.isValid()) {
                openOrderDialog(context, jumpInfo.orderId, jumpInfo.jumpType);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Only oid is used; context and type are ignored, and an empty oid does nothing.
     */
    public static void openOrderDialog(Context context, String oid, int type) {
        if (!TextUtil.isEmpty(oid)) {
            ServingService.getInstance().getServingHandler().enterServing(oid, true, null, null);
        }
    }

    public static void openMsgBox(Context context, String idx) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MsgBoxActivity.class);
        // The message id travels under the extra key "idx" for MsgBoxActivity to read.
        intent.putExtra("idx", idx);
        context.startActivity(intent);
    }

    public static void modifyPersonInfo(Context context) {
        if (context == null) {
            return;
        }

        // The page URL comes from the remote config and the title from a string resource.
        WebPageService.getInstance().open(context,
                (ConfigService.getInstance().getConfig().getModifyPersonInfoUrl()), context.getString(R.string.modify_person_info));
    }

    public static void openExtend(HomeMsg msg) {
        // msg must be non-null; callers through dispatchType guarantee this.
        ExtendMsgService.getInstance().handle(msg.mExtendValue);
    }

    public static void openLink(String url, int portalType, HomeMsg msg) {
        if (TextUtil.isEmpty(url)) {
            return;
        }

        // Pages other than type 16 open with the app-wide context and a title bar setting taken
        // from the message's extend JSON.
        if (typeOpenWebPage != portalType) {
            WebPageService.getInstance().open(
                    ContextProviderService.getInstance().getContext(),
                    url,
                    new WebPageParams.Options.Builder().title(msg.mTitle).showTitleBar(isTitleBarShown(msg)).build());
        } else {
            // For type 16 the title-bar option is not set; when a token exists, its hash is
            // uppercased and passed as the query "t=…", otherwise the query is null.
            String token = AccountService.getInstance().getToken();
            String param = !TextUtils.isEmpty(token) ? "t=" + HashUtil.hash(token).toUpperCase() : null;
            WebPageService.getInstance().open(
                    ContextProviderService.getInstance().getContext(),
                    url,
                    new WebPageParams.Options.Builder().title(msg.mTitle).query(param).build());
        }
    }

    private static boolean isTitleBarShown(HomeMsg msg) {
        boolean fullScreenShow = false;
        try {
            // The bar is hidden only when the extend JSON has showTitleBar equal to 0:
            // {"showTitleBar":0} gives false, {"showTitleBar":1} gives true; a missing key, a
            // non-object, or unparsable text throws, is logged, and leaves the bar shown.
            JsonElement je = new JsonParser().parse(msg.mExtendValue);
            fullScreenShow = je.getAsJsonObject().get("showTitleBar").getAsInt() == 0;
        } catch (Throwable t) {
            ApiLogger.getInstance().info("Failed to isShowH5TitleBar");
        }

        return !fullScreenShow;
    }
}

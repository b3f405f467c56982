/*
 * Registered through ServiceImpl as the UriHandler implementation, it passes Uri and String links
 * to the web handler of PrivacyProtocolManager.INSTANCE and returns that handler's boolean
 * unchanged. The single-argument openPage opens the URI as a web page, using the context from
 * ContextProviderService rather than a caller-supplied one.
 */
package com.peltelin.driver.privacy;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.UriHandler;
import com.didi.sdk.business.api.WebPageService;
import com.didichuxing.foundation.spi.annotation.ServiceImpl;

@ServiceImpl(value = UriHandler.class)
public class PrivacyUriHandler implements UriHandler {
    @Override
    public boolean handleUri(@NonNull Context context, @Nullable Uri uri) {
        // The Uri object itself goes to handleUrlLoading, not its string form, so the web handler
        // decides how to treat it.
        return PrivacyProtocolManager.INSTANCE.getWebHandler().handleUrlLoading(context, uri);
    }

    @Override
    public boolean handleUrl(@NonNull Context context, @Nullable String url) {
        return PrivacyProtocolManager.INSTANCE.getWebHandler().handleUrlLoading(context, url);
    }

    @Override
    public void openPage(String uri) {
        WebPageService.getInstance().openWebPage(ContextProviderService.getInstance().getContext(), uri);
    }

    @Override
    public void openPage(@NonNull String failedNotLoginUri, @NonNull UriHandler.Callback callback) {
    }
}

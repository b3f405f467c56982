/*
 * Adapts a container from the hybrid library to BridgeContainer. Activity, web view, export module
 * lookup and the update UI handler are forwarded to the wrapped container. The page, permission,
 * back-press and finish callbacks do nothing, and getBridgeWebView and getUpdateUI return null.
 */
package com.peltelin.driver.sdk.webview.bridge.module;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.d;
import com.didi.onehybrid.container.e;
import com.peltelin.driver.sdk.webview.PermissionCallback;
import com.peltelin.driver.sdk.webview.WebUpdateUI;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeContainer;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebview;

public class HybridContainerProxy implements BridgeContainer {

    /**
     * Fixed at construction. Every forwarding method dereferences it, so a null container fails on
     * the first forwarded call.
     */
    final d mContainer;

    public HybridContainerProxy(d container) {
        mContainer = container;
    }

    @Override
    public Activity getActivity() {
        return mContainer.getActivity();
    }

    @Override
    public FusionWebView getWebView() {
        return mContainer.getWebView();
    }

    /**
     * Errors, page events, permission requests, back-press listeners, finish actions and finish
     * intents are all ignored by this adapter.
     */
    @Override
    public void onReceiveError(String url, int errorCode, String description) {
    }

    @Override
    public void onPageStart(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void requestPermission(int permType, PermissionCallback permissionGrantedCallback, String perm) {

    }

    @Override
    public void setOnBackPressListener(OnBackPressListener listener) {

    }

    @Override
    public void setFinishAction(int resultCode) {

    }

    @Override
    public Object getExportModuleInstance(Class clz) {
        return mContainer.getExportModuleInstance(clz);
    }

    @Override
    public e getUpdateUIHandler() {
        return mContainer.getUpdateUIHandler();
    }

    @Override
    public void finish(Intent intent) {

    }

    /**
     * Callers that need a BridgeWebview or a WebUpdateUI from this adapter get null and must
     * handle it.
     */
    @Override
    public BridgeWebview getBridgeWebView() {
        return null;
    }

    @Override
    public WebUpdateUI getUpdateUI() {
        return null;
    }

}

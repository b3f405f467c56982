/*
 * Asks the server for the message box of an order at the path PATH, keyed by the order id. A
 * status request passes a successful message to the new-message listener. A message-box request
 * passes its result to the caller's DataCallback. init() must come before any request, because the
 * model starts released. release() cancels the requests still running and drops the answers that
 * arrive later.
 */
package com.peltelin.driver.gsui.orderflow.common.component.statusbar.model.data;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.gsui.orderflow.common.component.statusbar.model.DataCallback;
import com.peltelin.driver.orderflow.common.net.model.MsgBoxData;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box of the served order: the status message of its current scene, asked from the
 * server. A status request hands its message to the new-message listener; a message-box request
 * to its own callback.
 */
public class StatusBarModel {

    static final String PATH = "dGetOrderMsgBox/index";

    /** Gets the message of each status request. */
    public interface OnNewMsgListener {
        void onNewMsg(MsgBoxData.GetMsgBox msgBox);
    }

    private OnNewMsgListener newMsgListener;
    private final List<Object> pending = new ArrayList<>();
    /**
     * Starts true, so a request made before init() is dropped without any callback.
     */
    private boolean released = true;

    public void init() {
        released = false;
    }

    /** Cancels the requests still running; their answers are dropped. */
    public void release() {
        released = true;
        // Clearing the listener means a late status answer has no one to reach, even if it gets
        // past the released check.
        newMsgListener = null;
        for (Object handle : pending) {
            // Each handle is the object NetClient.send returned; cancel uses it to stop that
            // request.
            NetClient.getInstance().cancel(handle);
        }
        pending.clear();
    }

    public void setOnNewMsgListener(OnNewMsgListener listener) {
        newMsgListener = listener;
    }

    public void requestStatus(int bizType, String oid) {
        request(bizType, oid, new DataCallback<MsgBoxData.GetMsgBox>() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(MsgBoxData.GetMsgBox data) {
                if (newMsgListener != null) {
                    newMsgListener.onNewMsg(data);
                }
            }
        });
    }

    public void requestMsgBox(int bizType, String oid, DataCallback<MsgBoxData.GetMsgBox> callback) {
        request(bizType, oid, callback);
    }

    private void request(int bizType, final String oid, final DataCallback<MsgBoxData.GetMsgBox> callback) {
        // A dropped request calls neither onFail nor onSuccess, so callers never get an answer for
        // it.
        if (released) {
            return;
        }
        NetRequest request = new NetRequest.Builder()
                .api(PATH)
                .key(oid)
                .param("oid", oid)
                .param("biz_type", bizType)
                .build();
        // A one-element array lets the listener, which is built before send() returns, reach the
        // handle that send() returns later.
        final Object[] handle = new Object[1];
        handle[0] = NetClient.getInstance().send(request, new NetListener<MsgBoxData>() {
            @Override
            public void onSuccess(String tag, MsgBoxData data) {
                // The request is removed from pending when its answer comes, so release() only
                // cancels requests still running.
                pending.remove(handle[0]);
                // A request that was already sent when release() ran still answers here, and this
                // check keeps the callback from being called.
                if (released) {
                    return;
                }
                // Only errno 0 with a non-null body counts as success. For example, errno 0 with
                // data.data null is logged as "no msg box for <oid>: 0" and reported as a failure.
                if (data != null && data.errno == 0 && data.data != null) {
                    callback.onSuccess(data.data);
                } else {
                    ApiLogger.getInstance().info("StatusBarModel", "no msg box for " + oid + ": " + (data == null ? null : data.errno));
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                pending.remove(handle[0]);
                if (!released) {
                    callback.onFail();
                }
            }
        });
        // A null handle is not stored, so pending never holds null.
        if (handle[0] != null) {
            pending.add(handle[0]);
        }
    }
}

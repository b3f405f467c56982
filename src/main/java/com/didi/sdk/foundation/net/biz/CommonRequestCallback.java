/*
 * NetClient.send builds one of these OkHttp callbacks per request. Every path first calls
 * client.finished and drops cancelled calls. It then reads the body and hands either the parsed
 * object to CallbackSuccessAction or a BaseNetResponse to CallbackFailAction. deliver picks the
 * listener's thread from the request's ThreadType.
 */
package com.didi.sdk.foundation.net.biz;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetLogger;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.R;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns one HTTP answer into the listener's call: every answer that parses into the listener's
 * type goes to onSuccess whatever its errno, where the handler reads errno (an invalid ticket also
 * logs the driver out first); onFailure is only for what never became an answer: no connection,
 * an HTTP error status or a body that can't be read as the listener's type.
 */
public class CommonRequestCallback implements Callback {

    /** errno of an answer to a request whose ticket is no longer valid. */
    public static final int ERRNO_INVALID_TICKET = 101;
    /** errno of a request that got no answer (no connection, timeout, HTTP error). */
    public static final int ERRNO_NETWORK = -1;
    /** errno of an answer that could not be read as the listener's type. */
    public static final int ERRNO_PARSE = -2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final NetClient client;
    private final Type type;
    private final ThreadType threadType;
    /**
     * An unchecked cast. The listener receives whatever type resolves to, and NetClient took that
     * type from this same listener.
     */
    final NetListener<Object> listener;
    final String bizType;

    @SuppressWarnings("unchecked")
    public CommonRequestCallback(NetClient client, NetRequest request, NetListener<?> listener, Type type) {
        this.client = client;
        this.listener = (NetListener<Object>) listener;
        // The tag is fixed here, so it names the address the request had when it was sent.
        this.bizType = request.getTag();
        this.type = type;
        this.threadType = request.getThreadType();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The call leaves the in-flight map before the cancel check, so cancelled calls are
        // cleared too.
        client.finished(call);
        if (call.isCanceled()) {
            return;
        }
        NetLogger.info("request failed: " + bizType + " " + e);
        deliver(new CallbackFailAction(this, networkError()));
    }

    /** A request that could not be sent at all. */
    public void fail(String reason) {
        NetLogger.info("request not sent: " + bizType + " " + reason);
        deliver(new CallbackFailAction(this, networkError()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        client.finished(call);
        if (call.isCanceled()) {
            // The body of a cancelled call is closed unread.
            response.close();
            return;
        }
        // try-with-resources closes the body on every path. string() reads it whole, and an
        // IOException while reading counts as a network error.
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                NetLogger.info("HTTP " + response.code() + " for " + bizType);
                BaseNetResponse error = networkError();
                // The HTTP code, for example 404 or 500, replaces the local errno. errmsg keeps
                // the local network text.
                error.errno = response.code();
                deliver(new CallbackFailAction(this, error));
                return;
            }
            handleBody(text);
        } catch (IOException e) {
            deliver(new CallbackFailAction(this, networkError()));
        }
    }

    private void handleBody(String text) {
        // The text is parsed twice: once loosely for the status envelope, then again into the
        // listener's type.
        Gson gson = new Gson();
        BaseNetResponse status = null;
        try {
            JsonElement json = JsonParser.parseString(text);
            // Only a JSON object with an errno counts as carrying a status. Arrays, objects
            // without errno, and non-JSON text leave status null.
            if (json.isJsonObject() && json.getAsJsonObject().has("errno")) {
                status = gson.fromJson(json, BaseNetResponse.class);
            }
        } catch (RuntimeException e) {
            // not JSON: only a String listener can take it, checked below
        }
        // Runs before delivery and whether or not there is a listener, so the invalid-ticket
        // handling happens for every request.
        if (status != null && status.errno == ERRNO_INVALID_TICKET) {
            HandleCommonBizAction.INSTANCE.invoke();
        }
        try {
            // A String listener gets the body as it is. Gson returns null for an empty body, and
            // the check below turns that into a parse failure.
            Object data = type == String.class ? text : gson.fromJson(text, type);
            if (data == null) {
                throw new JsonParseException("empty answer");
            }
            deliver(new CallbackSuccessAction(this, data));
        } catch (RuntimeException e) {
            NetLogger.info("unreadable answer for " + bizType + ": " + e);
            // A server status wins over the parse error. Example: an answer with errno 3 whose
            // data does not fit the type reaches onFailure with errno 3 and the server's errmsg.
            // Without a status, onFailure gets ERRNO_PARSE and the exception text.
            deliver(new CallbackFailAction(this, status != null ? status
                    : new BaseNetResponse(ERRNO_PARSE, e.getMessage())));
        }
    }

    private static BaseNetResponse networkError() {
        return new BaseNetResponse(ERRNO_NETWORK,
                NetLogger.getContext().getString(R.string.driver_sdk_local_err_network));
    }

    /** Runs the listener's call on the thread the request asked for. */
    private void deliver(Function0<?> action) {
        // With no listener nothing is delivered, though the ticket handling above has already run.
        if (listener == null) {
            return;
        }
        // WORKER calls the listener on OkHttp's thread. Every other ThreadType, including null, is
        // posted to the main looper.
        if (threadType == ThreadType.WORKER) {
            action.invoke();
        } else {
            MAIN.post(action::invoke);
        }
    }
}

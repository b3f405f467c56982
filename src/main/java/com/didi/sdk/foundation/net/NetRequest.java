/*
 * An immutable description of one call, whose fields NetClient reads directly within the package.
 * The Builder collects values over its defaults, and build copies its maps into unmodifiable ones.
 * getUrl resolves the address again on every call through NetClient.buildUrl. Both getTag and send
 * therefore see the backend setting as it is at that moment.
 */
package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for {@link NetClient}: where it goes (a full url, or a base url and a path), its
 * method, its parameters and how its answer is delivered. Built through {@link Builder}.
 */
public class NetRequest {

    /**
     * Package-private so NetClient can read them without getters. url takes precedence over
     * baseUrl.
     */
    final String url;
    final String baseUrl;
    final String path;
    final NetRequestType method;
    final Map<String, Object> params;
    final Map<String, String> extras;
    final String body;
    final String key;
    final ThreadType threadType;
    final boolean useCache;
    final boolean addCommonParams;

    NetRequest(Builder builder) {
        url = builder.url;
        baseUrl = builder.baseUrl;
        path = builder.path;
        method = builder.method;
        // These are copies, so changing the builder after build leaves this request as it was.
        params = Collections.unmodifiableMap(new LinkedHashMap<>(builder.params));
        extras = Collections.unmodifiableMap(new LinkedHashMap<>(builder.extras));
        body = builder.body;
        key = builder.key;
        threadType = builder.threadType;
        useCache = builder.useCache;
        addCommonParams = builder.addCommonParams;
    }

    public NetRequestType getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    /**
     * The address the request goes to: the full url, or else the base url (the driver API by
     * default), joined with the path when there is one.
     */
    public String getUrl() {
        String base = url != null ? url : baseUrl != null ? baseUrl : NetClient.getDefaultBaseUrl();
        // A null or empty path leaves the base alone. A path is appended to a full url as well,
        // not only to a base.
        if (path == null || path.isEmpty()) {
            return NetClient.buildUrl(base);
        }
        // Joining keeps exactly one slash. Base a/ with path /b gives a/b, base a with path b
        // gives a/b, and a/ with b or a with /b are joined as they are.
        if (base.endsWith("/") && path.startsWith("/")) {
            return NetClient.buildUrl(base + path.substring(1));
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return NetClient.buildUrl(base + "/" + path);
        }
        return NetClient.buildUrl(base + path);
    }

    /**
     * The tag handed back to the listener: the key when set, otherwise the url.
     */
    public String getTag() {
        // getUrl runs on each call, so the tag follows the backend setting in effect when it is
        // asked for.
        return key != null ? key : getUrl();
    }

    /**
     * Callers use both the short names (path, param, method, threadType) and the long ones
     * (setPath, addParam, requestType, setThreadType); each pair sets the same value.
     */
    public static class Builder {
        String url;
        String baseUrl;
        String path;
        /**
         * Defaults are POST, delivery on the main thread, caching allowed, and common parameters
         * added.
         */
        NetRequestType method = NetRequestType.POST;
        final Map<String, Object> params = new LinkedHashMap<>();
        final Map<String, String> extras = new LinkedHashMap<>();
        String body;
        String key;
        ThreadType threadType = ThreadType.MAIN;
        boolean useCache = true;
        boolean addCommonParams = true;

        /** A full address; a host without scheme gets one through {@link NetClient#buildUrl}. */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * A host is only a base url here. buildUrl later gives it https when it has no scheme.
         */
        public Builder setHost(String host) {
            return baseUrl(host);
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder setPath(String path) {
            return path(path);
        }

        /** An API name is a path under the driver API. */
        public Builder api(String apiName) {
            // The name is joined to whichever base is in effect, which is the driver API unless
            // url or baseUrl is set.
            return path(apiName);
        }

        /** A null value is sent as an empty string. */
        public Builder param(String name, Object value) {
            // A repeated name replaces the earlier value but keeps its first position in the
            // order.
            params.put(name, value);
            return this;
        }

        public Builder addParam(String name, Object value) {
            return param(name, value);
        }

        /** Extra parameters (signatures and the like) sent with the others. */
        public Builder extras(Map<String, String> extras) {
            // Null is ignored, and repeated calls merge. In NetClient.send, extras win over both
            // params and common params.
            if (extras != null) {
                this.extras.putAll(extras);
            }
            return this;
        }

        /**
         * A JSON body sent as it is, in place of the form parameters; a GET sends its fields as
         * query parameters.
         */
        public Builder body(String body) {
            // With a body, a POST leaves the params in the query string instead of a form.
            this.body = body;
            return this;
        }

        public Builder method(NetRequestType method) {
            this.method = method;
            return this;
        }

        public Builder requestType(NetRequestType method) {
            return method(method);
        }

        public Builder setPost(boolean post) {
            return method(post ? NetRequestType.POST : NetRequestType.GET);
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        /**
         * WORKER has the listener called on the HTTP thread. Any other value posts the call to the
         * main thread.
         */
        public Builder threadType(ThreadType threadType) {
            this.threadType = threadType;
            return this;
        }

        public Builder setThreadType(ThreadType threadType) {
            return threadType(threadType);
        }

        /**
         * false adds a no-cache header to the request; true adds nothing.
         */
        public Builder useCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder setCache(boolean useCache) {
            return useCache(useCache);
        }

        /** Whether the common parameters (app, device, driver, location) are added. */
        public Builder addCommonParams(boolean add) {
            this.addCommonParams = add;
            return this;
        }

        /**
         * Can be called more than once, and each request gets its own copies of the maps.
         */
        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}

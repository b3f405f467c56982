/*
 * A single shared instance turns each NetRequest into an OkHttp call. send merges the common,
 * request and extra parameters and places them in the query, in a form, or beside a JSON body. It
 * then enqueues the call with a CommonRequestCallback, which reports back through finished and so
 * removes the call from the in-flight map that cancel also reads. buildUrl rewrites every address
 * against the backend setting of HostConfig. responseType walks the listener's generic supertypes
 * so the callback knows which type to parse the answer into.
 */
package com.didi.sdk.foundation.net;


import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.peltelin.driver.sdk.config.HostConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's HTTP client. Sends each {@link NetRequest} with the common parameters, parses the
 * JSON answer into the listener's type and hands it to the listener on the request's thread.
 */
public class NetClient {

    /** The driver API, under the API host. */
    static final String DRIVER_API = "backend.example/biz-api/v1/driver/";

    /**
     * Content type for POSTs that carry a JSON body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final NetClient INSTANCE = new NetClient();

    /**
     * One client serves every request, so connections are shared. Connecting and reading each give
     * up after 15 seconds, and the callback's onFailure then reports it.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** Requests in flight, with their listeners, so that either can cancel them. */
    private final Map<Call, NetListener<?>> calls = new ConcurrentHashMap<>();

    public static NetClient getInstance() {
        return INSTANCE;
    }

    private NetClient() {
    }

    /**
     * Gives an address its scheme (https when it has none) and, when the backend setting of
     * {@link HostConfig} is set, that server's scheme, host and port in place of its own.
     */
    public static String buildUrl(String url) {
        if (url == null) {
            return null;
        }
        // Any address that already contains :// is taken to have a scheme.
        String full = url.contains("://") ? url : "https://" + url;
        String backend = HostConfig.getInstance().getBackendUrl();
        if (backend == null) {
            return full;
        }
        // start points just past the scheme and slash at the first slash after the host. Example:
        // for an address whose host is followed by /a/b, a backend setting B gives B/a/b. An
        // address with nothing after the host gives just B.
        int start = full.indexOf("://") + 3;
        int slash = full.indexOf('/', start);
        return backend + (slash < 0 ? "" : full.substring(slash));
    }

    /** Same as {@link #buildUrl(String)}. */
    public static String getUrl(String url) {
        return buildUrl(url);
    }

    /** The base of requests that name only a path. */
    static String getDefaultBaseUrl() {
        return buildUrl(DRIVER_API);
    }

    /**
     * Sends the request; the answer goes to the listener (which may be null). Returns the handle
     * that {@link #cancel(Object)} takes.
     */
    public Object send(NetRequest request, NetListener<?> listener) {
        String url = request.getUrl();
        // A LinkedHashMap keeps insertion order, and later puts win. Request params replace common
        // params of the same name, and extras replace both.
        Map<String, String> params = new LinkedHashMap<>();
        if (request.addCommonParams) {
            params.putAll(commonParams());
        }
        for (Map.Entry<String, Object> e : request.params.entrySet()) {
            params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        params.putAll(request.extras);

        // The callback is made before the address is checked, so an unusable address still reaches
        // the listener through fail.
        CommonRequestCallback callback = new CommonRequestCallback(this, request, listener, responseType(listener));
        // HttpUrl.parse returns null for anything that is not http or https; a null url is caught
        // before the parse.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.fail("not an http address: " + url);
            return null;
        }
        Request.Builder builder = new Request.Builder();
        // GET puts every parameter in the query string, plus the top-level fields of a JSON body,
        // and sends no body.
        if (request.method == NetRequestType.GET) {
            if (request.body != null) {
                params.putAll(jsonFields(request.body));
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else if (request.body != null) {
            // A POST with a body keeps the parameters in the query string and sends the body text
            // unchanged as JSON.
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(urlBuilder.build()).post(RequestBody.create(request.body, JSON));
        } else {
            // A POST without a body sends the parameters as a URL-encoded form.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(httpUrl).post(form.build());
        }
        if (!request.useCache) {
            builder.header("Cache-Control", "no-cache");
        }
        NetLogger.info("send " + request.method + " " + url);
        Call call = httpClient.newCall(builder.build());
        // Only requests that have a listener are tracked, so cancelling by listener can find them.
        // A call without a listener can still be cancelled by its handle.
        if (listener != null) {
            calls.put(call, listener);
        }
        // enqueue returns at once and runs the call on OkHttp's threads. The callback decides
        // which thread the listener hears on.
        call.enqueue(callback);
        return call;
    }

    /**
     * Cancels a request by the handle {@link #send} gave, or every request of a listener. A
     * cancelled request reaches no listener.
     */
    public void cancel(Object handle) {
        if (handle == null) {
            return;
        }
        // ConcurrentHashMap iterators allow removal during the loop. A listener with several calls
        // in flight therefore has all of them cancelled.
        for (Map.Entry<Call, NetListener<?>> e : calls.entrySet()) {
            if (e.getKey() == handle || e.getValue() == handle) {
                e.getKey().cancel();
                calls.remove(e.getKey());
            }
        }
        // Covers a call that was never put in the map because it had no listener, or that has
        // already finished.
        if (handle instanceof Call) {
            ((Call) handle).cancel();
        }
    }

    /** Called when a request has its answer. */
    public void finished(Call call) {
        // The callback runs this on every outcome, cancelled or not, so the map holds only calls
        // that are still waiting.
        calls.remove(call);
    }

    /**
     * The parameters every request carries: app version, device id, driver ticket and phone,
     * last location, and the request environment.
     */
    Map<String, String> commonParams() {
        // Env params are added last, so they replace any earlier key of the same name.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appversion", nonNull(AppInfoProvider.INSTANCE.invoke().getAppVersion()));
        params.put("deviceid", nonNull(DeviceInfoProvider.INSTANCE.invoke().getDeviceId()));
        params.put("token", nonNull(PassportProvider.INSTANCE.invoke().getToken()));
        // lat and lng are sent only when a location is known. The other values become empty
        // strings when null.
        LocationServiceProvider.LatLng latLng = LocationProvider.INSTANCE.invoke().getLatLng();
        if (latLng != null) {
            params.put("lat", String.valueOf(latLng.latitude));
            params.put("lng", String.valueOf(latLng.longitude));
        }
        params.putAll(RequestEnvProvider.INSTANCE.invoke().getEnvParams());
        return params;
    }

    /**
     * Gives the top-level fields of a JSON object as strings for a GET's query. Nested objects and
     * arrays become their JSON text, and a JSON null becomes "null". A body that is not a JSON
     * object gives an empty map, so the GET goes out without those fields.
     */
    private static Map<String, String> jsonFields(String json) {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, String.valueOf(object.opt(key)));
            }
        } catch (JSONException e) {
            NetLogger.info("body is no JSON object: " + json);
        }
        return fields;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The type the listener takes its answers in: NetListener's type argument, followed through
     * the listener's classes. String (the raw body) where it can't be told.
     */
    static Type responseType(NetListener<?> listener) {
        // With no listener nobody reads the answer, so the raw text is enough.
        if (listener == null) {
            return String.class;
        }
        Type type = find(listener.getClass(), new HashMap<>());
        // An unresolved variable or Object gives nothing to parse into, so the raw body is used.
        // For example, new DefaultNetListener<Foo>() leaves T unresolved, because its class
        // declares NetListener<T>. An anonymous subclass, new DefaultNetListener<Foo>() {},
        // resolves to Foo through its generic superclass.
        if (type == null || type instanceof TypeVariable || type == Object.class) {
            return String.class;
        }
        return type;
    }

    /**
     * Walks the supertypes depth-first, interfaces before the superclass, and carries what each
     * type variable is bound to. Example: class C extends B<Order>, where B<X> implements
     * NetListener<X>. The superclass B<Order> binds X to Order. NetListener<X> then maps its T
     * through that binding and yields Order.
     */
    private static Type find(Type type, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            raw = (Class<?>) p.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            for (int i = 0; i < vars.length; i++) {
                Type arg = args[i];
                // A variable bound further down is replaced by its binding. An unbound variable or
                // a concrete type is kept as it is.
                next.put(vars[i], arg instanceof TypeVariable && bindings.containsKey(arg)
                        ? bindings.get(arg) : arg);
            }
            if (raw == NetListener.class) {
                return next.get(vars[0]);
            }
            bindings = next;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            if (raw == NetListener.class) {
                return null;
            }
            // A type reached as a plain class carries no arguments, so the walk goes on from it
            // with no bindings.
            bindings = new HashMap<>();
        } else {
            return null;
        }
        for (Type itf : raw.getGenericInterfaces()) {
            Type found = find(itf, bindings);
            if (found != null) {
                return found;
            }
        }
        Type superType = raw.getGenericSuperclass();
        // The walk stops at Object, and an interface's superclass is null.
        return superType == null || superType == Object.class ? null : find(superType, bindings);
    }
}

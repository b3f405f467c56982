/*
 * Builds JSON bodies and posts them to baseUrl plus a path with an apiVersion query. Config and
 * token requests block the caller and return an HttpResponse. Init reports go at once to a
 * two-thread pool, while session reports pile up in pendingReports until flush sends them, either
 * after the configured interval or past the batch size. Call setAppInfo before any request whose
 * body should carry appName and appVersion.
 */
package com.didi.security.device;

import android.os.Build;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.didi.security.device.response.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共请求组件
 */
public class ReportClient {

    public static final String SDK_VERSION = SdkInfo.VERSION_NAME;
    public static final String API_VERSION = "1.0.0";

    private static String appName;
    private static String appVersion;

    public static String reportStatePath = "/sec/risk-gateway/common/device_token_report_state";
    public static String baseUrl = "https://gateway.example";
    public static String tokenByDeviceIdPath = "/sec/risk-gateway/common/risk_devicetoken_asc_deviceId";
    public static String configApplyPath = "/sec/risk-gateway/common/devicetoken_config_apply";

    /**
     * Two worker threads send reports, and further tasks wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void setAppInfo(String appName,String appVersion){
        ReportClient.appName = appName;
        ReportClient.appVersion = appVersion;
    }

    /**
     * Empty values are left out, so a key is either absent or non-empty.
     */
    public static void addCommonFields(JSONObject json) throws JSONException {
        if (!TextUtils.isEmpty(appName)) {
            json.put("appName", appName);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            json.put("appVersion", appVersion);
        }
        if (!TextUtils.isEmpty(SDK_VERSION)) {
            json.put("sdkVersion", SDK_VERSION);
        }
    }

    /**
     * 发送 http 请求
     */
    static HttpResponse post(String subPath, String jsonBody) {
        // A null body, which callers pass when they could not build the JSON, skips the network
        // and gives the same result as a failed request.
        if (jsonBody == null) {
            return HttpResponse.parse(null);
        }
        HttpURLConnection con = null;
        String result = null;
        try {
            // For example, requestConfig posts to baseUrl + configApplyPath + "?apiVersion=1.0.0".
            String reportUrl = baseUrl + subPath + "?apiVersion=" + API_VERSION;
            URL url = new URL(reportUrl);
            // NO_PROXY bypasses any system proxy; connecting may wait up to 20 s and reading up to
            // 60 s.
            con = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            con.setRequestMethod("POST");
            con.setConnectTimeout(20000);
            con.setReadTimeout(60000);
            con.setRequestProperty("Content-Type", "application/json");
            con.setDoOutput(true);

            OutputStream outStr = con.getOutputStream();
            outStr.write(jsonBody.getBytes());
            outStr.close();

            con.connect();

            // Any status other than 200 leaves result null, so callers cannot tell a non-200 reply
            // from an exception.
            if (con.getResponseCode() == 200) {
                StringBuilder resultBuf = new StringBuilder();
                byte[] buf = new byte[1024];
                int len = 0;
                InputStream input = con.getInputStream();
                while ((len = input.read(buf)) > 0) {
                    resultBuf.append(new String(buf, 0, len));
                }
                input.close();

                result = resultBuf.toString();
            }
            return HttpResponse.parse(result);
        } catch (Exception e) {
            return HttpResponse.parse(null);
        } finally {
            // This runs on every path, including the early returns inside try.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * 请求配置信息
     */
    public static HttpResponse requestConfig(long configVersion) {
        String body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("version", configVersion);
            // The value 1 for os is also used in buildReportBody.
            json.put("os", 1);

            addCommonFields(json);

            body = json.toString();
        } catch (Exception ignored) {
        }
        return post(configApplyPath, body);
    }

    /**
     * 根据设备 ID 请求 token
     */
    public static HttpResponse requestTokenByDeviceId(String jsonBody) {
        return post(tokenByDeviceIdPath, jsonBody);
    }

    /**
     * 上报 SDK 初始化状态（立即发送）
     */
    public static void reportInit(String code) {
        String body = null;
        try {
            JSONArray arr = new JSONArray();
            arr.put(buildReportBody(code, "init"));
            body = arr.toString();
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(body)) {
            sendAsync(body);
        }
    }

    private static ArrayList<JSONObject> pendingReports = new ArrayList<JSONObject>();
    /**
     * Updated only after a non-empty flush is queued; while it stays 0, the next collect is
     * time-triggered.
     */
    private static long lastReportTime;
    private static int retryCount = 0;

    /**
     * 缓存业务 session 上报
     */
    public static void collect(String code) {
        try {
            JSONObject json = buildReportBody(code, "getSession");
            pendingReports.add(json);

        } catch (Exception ignored) {
        }

        // For example, reportTime 5 gives 5 * 60 * 1000 = 300000 ms.
        long timeThreshold = ConfigStore.getInstance().getReportTime() * 60 * 1000;
        // lastReportTime starts at 0, so the first collect always flushes.
        if (System.currentTimeMillis() - lastReportTime > timeThreshold) {
            retryCount = 0;
            flush();
        } else if (pendingReports.size() > ConfigStore.getInstance().getReportNum()) {
            // retryCount limits count-triggered flushes until the next time-triggered flush
            // resets it.
            retryCount++;
            // With reportNum 50, the 51st pending report within the interval flushes;
            // count-triggered flushes happen on increments 1 to 4, and after that reports stay
            // queued until a time-triggered flush.
            if (retryCount < 5) {
                flush();
            }
        }
    }

    /**
     * 执行上报
     */
    private static void flush() {
        JSONArray arr = drainToArray(pendingReports);
        if (arr.length() > 0) {
            try {
                JSONObject json = new JSONObject();
                json.put("content", arr.toString());
                sendAsync(json.toString());
                lastReportTime = System.currentTimeMillis();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Throws JSONException to the caller, so collect drops the report and reportInit sends
     * nothing.
     */
    private static JSONObject buildReportBody(String code, String type) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("os", 1);
        body.put("type", type);
        body.put("model", Build.MODEL);
        body.put("osVersion", Build.VERSION.RELEASE);
        body.put("timestamp", System.currentTimeMillis());

        addCommonFields(body);

        return body;
    }

    /**
     * Null entries are skipped, and the list is cleared even when nothing was added.
     */
    private static JSONArray drainToArray(ArrayList<JSONObject> tempCacheQueue) {
        JSONArray arr = new JSONArray();
        JSONObject json;
        for (int i = 0; i < tempCacheQueue.size(); i++) {
            json = tempCacheQueue.get(i);
            if (json != null) {
                arr.put(json);
            }
        }
        tempCacheQueue.clear();
        return arr;
    }

    /**
     * The response is discarded, so a failed report is not retried.
     */
    private static void sendAsync(final String content) {
        executor.execute(new ReportTask(content));
    }
}

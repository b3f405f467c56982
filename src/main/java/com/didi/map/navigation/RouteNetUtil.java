/*
 * Wraps NetUtil's POST and GET and returns only the response body bytes; exceptions from NetUtil
 * reach the caller.
 */
package com.didi.map.navigation;

import com.didi.hawaii.net.NetUtil;

/**
 * Вспомогательный класс, предоставляющий доступ к NetUtil приложения
 */
public class RouteNetUtil {

    public static byte[] post(String url, byte[] body) throws Exception{
        final NetUtil.NetResponse response = NetUtil.doPost(url, body);
        // A missing response yields null, so callers must check for null as well as catch.
        if (response == null){
            return null;
        }
        return response.bytResponse;
    }

    public static byte[] get(String url) throws Exception{
        final NetUtil.NetResponse response = NetUtil.doGet(url);
        if (response == null){
            return null;
        }
        return response.bytResponse;
    }

}

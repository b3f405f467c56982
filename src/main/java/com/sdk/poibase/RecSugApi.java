/*
 * Declares one call that fetches recommended suggestions for a product id and delivers an
 * RpcRecSug through the given callback.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.ResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

public interface RecSugApi {
    /**
     * @param productId              产品id
     * @param recSugResultCallback 请求结果回调
     */
    void fetchRecSug(String productId, ResultCallback<RpcRecSug> recSugResultCallback);
}

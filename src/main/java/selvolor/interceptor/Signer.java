/*
 * Single-method contract that turns a map of parameters into one signature string.
 */
package selvolor.interceptor;

import java.util.Map;

public interface Signer {

    /**
     * 生成签名接口
     */
    String sign(Map<String, String> params);
}

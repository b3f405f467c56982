/*
 * String constants naming the HTTP DNS response-error event, its failure labels and the key for
 * its detail attribute.
 */
package selvolor.report;

public final class RespErrorLabels {
    /**
     * 异常id
     */
    public static final String ID_RESP_EXCEPTION = "id_http_dns_resp_exception";

    /**
     * 异常描述
     */
    public static final String LABEL_FAILURE = "label_http_dns_resp_failure";
    public static final String LABEL_CODE_ABNORMAL = "label_http_dns_resp_code_abnormal";
    public static final String LABEL_HOST_ERR = "label_http_dns_resp_host_err";
    public static final String LABEL_PARSE_EXCEPTION = "label_http_dns_resp_parse_exception";

    /**
     * 异常详情
     */
    public static final String ATTR_RESP_EXCEPTION_DETAIL = "attr_http_dns_resp_exception_detail";

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private RespErrorLabels() {
        throw new AssertionError();
    }
}

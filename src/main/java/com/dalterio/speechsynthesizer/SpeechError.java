/*
 * Pairs a numeric error code with a Chinese description. The description is either passed in by
 * the caller or looked up from a fixed code table, and toString renders it as description(code).
 */
package com.dalterio.speechsynthesizer;

public class SpeechError {

    //ErrorCode(错误码)
    public int code;
    //ErrorDescription(错误描述)
    public String description;


    /**
     * The description comes from errorDescription, so an unlisted code gets the generic
     * "undefined" text.
     */
    public SpeechError(int errorType) {
        code = errorType;
        description = errorDescription(errorType);
    }

    public SpeechError(int errorType,String errorDescription){
        code = errorType;
        description = errorDescription;
    }

    @Override
    public String toString() {
        // For example, new SpeechError(2003).toString() gives "合成器忙(2003)".
        return description + "(" + code + ")";
    }


    /**
     * 根据错误值获取错误描述
     *
     * @param error 错误值，从code中取
     * @return 错误描述
     */

    public static String errorDescription(int error) {

        String txt;
        // Engine codes 1001–1003, 1005 and 1006 share one generic internal-error text, while 1004
        // and 1007 each have their own.
        switch (error) {
            case 1001:
            case 1002:
            case 1003:
            case 1005:
            case 1006:
                txt = "引擎内部错误";
                break;
            case 1004:
                txt = "参数错误";
                break;
            case 1007:
                txt = "引擎正在初始化（不能再次请求初始化）";
                break;
            case 2003:
                txt = "合成器忙";
                break;
            case 2002:
                txt = "合成器尚未初始化";
                break;
            case 2001:
                txt = "初始化参数无效";
                break;
            case 2004:
                txt = "传入文本为空";
                break;
            case 2012:
                txt = "参数value非法";
                break;
            case 2011:
                txt = "参数key非法";
                break;
            case 2013:
                txt = "文本编码错误";
                break;
            case 2005:
                // This is only a message; no text length is checked here.
                txt = "传入文本过长[>1024B]";
                break;
            case 4001:
                txt = "没有音频数据被播放(请检查文本)";
                break;
            case 2006:
                txt = "播放器未开始工作，不能执行继续或暂停操作";
                break;
            case 2008:
                txt = "播放器未处于暂停状态，不能执行继续操作";
                break;
            case 2007:
                txt = "播放器未处于播放状态，不能执行暂停操作";
                break;
            case 4002:
                txt = "播放服务已阵亡";
                break;
            case 4003:
                txt = "播放器初始化失败，请检查音频文件内容";
                break;
            case 2014:
                txt = "so库链接错误";
                break;
            case 4004:
                txt = "播放器发生未知错误";
                break;
            case 4005:
                txt = "播放器资源已释放，需要重新构造对象";
                break;
            default:
                // Codes 3200–3999 that are not listed get the server-backend text. For example,
                // 3500 gets it, while 3199, 4000 and 4006 fall to the undefined text.
                txt = (error >= 3200 && error < 4000) ?
                        "服务器后端错误，详细信息参见SDK回传的SpeechError对象" :
                        "未定义错误(请查看JavaDoc)";
                break;
        }
        return txt;
    }

}

package com.didi.sdk.fivehtaxer;

/**
 * 文本数据源
 *
 */
public interface TextSource {

    /**
     * 第一个文本数据
     */
    public String getFirstText();

    /**
     * 第二个文本数据
     */
    public String getSecondText();

}

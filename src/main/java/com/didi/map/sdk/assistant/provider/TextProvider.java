package com.didi.map.sdk.assistant.provider;

/**
 * 提供气泡文案、列表标签名、描述等文案
 *
 */
public interface TextProvider {

    /**
     * 获取气泡文案
     */
    String getTitle();

    /**
     * 获取列表标签名
     */
    String getSubtitle();

    /**
     * 获取描述
     */
    String getDescription();

}

package com.didi.map.sdk.assistant.provider;

/**
 * 提供标签形式的文案
 *
 */
public interface LabelProvider {

    /**
     * 获取文案，ui类似于标签形式。
     */
    String getLabel();
}

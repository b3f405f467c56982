package com.didi.sdk.fivehtaxer;

/**
 * 通用标签
 */
public interface Labeled {

    /**
     * 通用标签
     *
     * @return 通用标签
     */
    String getLabel();
}

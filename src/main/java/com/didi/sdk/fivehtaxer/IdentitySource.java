package com.didi.sdk.fivehtaxer;

/**
 * id数据源
 *
 */
public interface IdentitySource {

    /**
     * 第一个id
     */
    public String getFirstId();

    /**
     * 第二个id
     */
    public String getSecondId();
}

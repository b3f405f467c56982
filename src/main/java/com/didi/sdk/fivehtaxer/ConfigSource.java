package com.didi.sdk.fivehtaxer;

/**
 * A value should be used only when isEnabled returns true.
 */
public interface ConfigSource {
    /**
     * configKey
     */
    public String getKey();

    /**
     * config Value
     */
    public String getValue();

    /**
     * value 是否可用
     */
    public boolean isEnabled();

    /**
     * 生效区域
     */
    public String getRegion();
}

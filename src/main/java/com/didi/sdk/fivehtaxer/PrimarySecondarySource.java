package com.didi.sdk.fivehtaxer;

/**
 * 主副数据源
 *
 */
public interface PrimarySecondarySource {
    /**
     * 主数据
     */
    public String getPrimary();

    /**
     * 副数据
     */
    public String getSecondary();

}

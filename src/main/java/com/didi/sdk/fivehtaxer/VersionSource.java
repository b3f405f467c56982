/*
 * Supplies a version name and an integer version code.
 */
package com.didi.sdk.fivehtaxer;

public interface VersionSource {
    /**
     * App或数据版本名称
     */
    public String getVersionName();

    /**
     * App或数据版本号
     */
    public int getVersionCode();
}

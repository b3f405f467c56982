package com.didi.sdk.fivehtaxer;

/**
 * 个人信息数据源
 *
 */
public interface ProfileSource {

    /**
     * 昵称
     */
    public String getNickname();

    /**
     * 头像
     */
    public String getAvatar();

    /**
     * 状态文案
     */
    public String getStatusText();
}

package com.didi.speechsynthesizer.fivevzhqgtq;

/**
 * 播放器回调接口
 *
 */
public interface PlayerListener {
    /**
     * 开始播放
     *
     * @param player 播放器
     */
    void onPlay(BasePlayer player);

    /**
     * Before playing the data, call it once
     *
     * @param player
     */
    void onTrackStarted(BasePlayer player);

    /**
     * 更新播放位置
     *
     * @param player   播放器
     * @param bytesPos 播放到的字节位置
     */
    void onPosition(BasePlayer player, int bytesPos);

    /**
     * 数据已写入
     *
     * @param player     播放器
     * @param data       写入的数据
     * @param writeBytes 写入的数据大小
     */
    void onDataWritten(BasePlayer player, byte[] data, int writeBytes);

    /**
     * 停止播放
     *
     * @param player 播放器
     */
    void onStop(BasePlayer player);

    /**
     * 暂停播放
     *
     * @param player 播放器
     */
    void onPause(BasePlayer player);

}

package com.didi.map.sdk.assistant.provider;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

/**
 * 节点包括单poi、多poi，提供相关的操作
 *
 */
public interface PoiProvider {

    /**
     * 起点
     */
    public RpcPoiBaseInfo getStartPoi();


    /**
     * 获取当前城市名称
     */
    public String getCityName();


    /**
     * 获取多个poi
     */
    public List<RpcPoiBaseInfo> getPoiList();

    /**
     * 终点
     */
    public RpcPoiBaseInfo getEndPoi();
}

package com.didi.map.navigation;

import java.util.List;

/**
 * Интерфейс загрузки сегментов маршрута.
 */
public interface RouteSegmentLoader {
    /**
     * Формирует список сегментов маршрута.
     * @param routeId
     * @return список сегментов маршрута.
     */
    List<RouteSegment> load(String routeId);
}

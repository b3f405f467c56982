/*
 * Public mutable holder of a route's url, tag, timestamp and description.
 */
package com.didi.map.navigation;

/**
 * Дополнительные данные маршрута
 */
public class RouteExtra {
    public String url;
    public String tag;
    public long timestamp;
    public String description;

}

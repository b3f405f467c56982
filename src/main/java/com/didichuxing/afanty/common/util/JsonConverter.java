/*
 * Converts between nested Maps and Lists and org.json objects and arrays. The public toJsonString
 * walks a map with toJsonObject, which calls toJsonArray for lists and recurses into nested maps;
 * toMap and toList do the reverse walk through each other. All four keep only strings, Integer,
 * Long, Float and Double numbers and nested containers; Boolean, null and any other value type are
 * skipped silently.
 */
package com.didichuxing.afanty.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json工具类
 */
public class JsonConverter {

    /**
     * 把map转换成json
     *
     * @param map 要转换的map
     */
    public static String toJsonString(Map<String, Object> map) {

        // A null map gives an empty string rather than "{}", so callers can tell the two cases
        // apart.
        if (map == null) {
            return "";
        }

        if (map.size() == 0) {
            return "{}";
        }

        try {
            return toJsonObject(map).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 将Map转换成Json对象
     *
     * @param map 要转换的map
     */
    private static JSONObject toJsonObject(Map<String, Object> map) {

        JSONObject jo = new JSONObject();
        Set<String> keys = map.keySet();

        // Each key has its own try, so a value that put rejects, such as a NaN or infinite Double,
        // drops only that entry and the rest of the map is still converted.
        for (String key : keys) {
            try {
                Object value = map.get(key);

                if (value instanceof String) {
                    jo.put(key, value);
                } else if (value instanceof Integer) {
                    jo.put(key, value);
                } else if (value instanceof Long) {
                    jo.put(key, value);
                } else if (value instanceof Float) {
                    jo.put(key, value);
                } else if (value instanceof Double) {
                    jo.put(key, value);
                } else if (value instanceof Map) {
                    // Nested maps and lists recurse with no depth limit, so a map that contains
                    // itself recurses until the stack overflows, which toJsonString catches and
                    // turns into "".
                    jo.put(key, toJsonObject((Map) value));
                } else if (value instanceof List) {
                    jo.put(key, toJsonArray((List) value));
                }
            } catch (Exception e) {
            }
        }
        return jo;
    }

    /**
     * 将List转换为JsonArray,数组中可放Map  List
     *
     * @param list 要转换的list
     */
    private static JSONArray toJsonArray(List<Object> list) {

        // Unlike toJsonObject there is no try around each element, so any exception here escapes
        // to the caller.
        JSONArray jsonArray = new JSONArray();

        for (Object value : list) {
            if (value instanceof String) {
                jsonArray.put(value);
            } else if (value instanceof Integer) {
                jsonArray.put(value);
            } else if (value instanceof Long) {
                jsonArray.put(value);
            } else if (value instanceof Float) {
                jsonArray.put(value);
            } else if (value instanceof Double) {
                jsonArray.put(value);
            } else if (value instanceof Map) {
                jsonArray.put(toJsonObject((Map) value));
            } else if (value instanceof List) {
                jsonArray.put(toJsonArray((List) value));
            }
        }
        return jsonArray;
    }

    /**
     * 将jsonObject转换成map
     *
     * @param jo 要转换的json对象
     */
    private static Map<String, Object> toMap(JSONObject jo) {

        // The HashMap keeps no key order from the JSON object.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jo.keys();

        while (keys.hasNext()) {
            try {
                String key = keys.next();
                Object value = jo.get(key);

                if (value instanceof String) {
                    map.put(key, value);
                } else if (value instanceof Integer) {
                    map.put(key, value);
                } else if (value instanceof Long) {
                    map.put(key, value);
                } else if (value instanceof Float) {
                    map.put(key, value);
                } else if (value instanceof Double) {
                    map.put(key, value);
                } else if (value instanceof JSONObject) {
                    map.put(key, toMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    map.put(key, toList((JSONArray) value));
                }
            } catch (Exception e) {
            }
        }

        return map;
    }

    /**
     * 将JsonArray转换为List,数组中可放JsonArray或JsonObject
     *
     * @param jsonArray 待转换的json数组对象
     */
    private static List<Object> toList(JSONArray jsonArray) {
        // Skipped elements shift later ones down, so list positions can differ from array indices.
        List<Object> list = new LinkedList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            try {
                Object value = jsonArray.get(i);
                if (value instanceof String) {
                    list.add(value);
                } else if (value instanceof Integer) {
                    list.add(value);
                } else if (value instanceof Long) {
                    list.add(value);
                } else if (value instanceof Float) {
                    list.add(value);
                } else if (value instanceof Double) {
                    list.add(value);
                } else if (value instanceof JSONObject) {
                    list.add(toMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    list.add(toList((JSONArray) value));
                }
            } catch (Exception e) {
            }
        }

        return list;
    }
}

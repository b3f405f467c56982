package com.sdk.poibase.fiveoiwejuas;

import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson wrappers that return null instead of throwing when input is missing or cannot be parsed.
 */
public class JsonUtil {

    private final static String TAG = "JsonUtil";

    private static final Gson gson = new GsonBuilder().create();

    /**
     * Returns null for null input or when serialization throws; callers must handle null.
     */
    public static String toJson(Object src) {
        if (src == null) {
            return null;
        }
        String json = null;
        try {
            json = gson.toJson(src);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(null, json, clazz);
    }

    /**
     * The tag is only logged. Empty or null JSON and a null class both yield null, as does any
     * parse failure.
     */
    public static <T> T fromJson(String tag, String json, Class<T> clazz) {
        if (!TextUtils.isEmpty(tag)) {
            ApiLogger.getInstance().info(TAG, tag);
        }

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (clazz == null) {
            return null;
        }

        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * Primitive classes, their boxed forms and String are parsed element by element from JSON
     * primitives, and all others from JSON objects. Unlike fromJson, this method does not catch
     * errors. A null json or a JSON null literal leaves the parsed array null, and the loop then
     * throws.
     */
    public static <T> ArrayList<T> listFromJson(String json, Class<T> clazz) {
        ArrayList list = new ArrayList();
        if (clazz.isPrimitive() || clazz == String.class || clazz == Boolean.class
                || clazz == Character.class || Number.class.isAssignableFrom(clazz)) {
            Type typeOfT = (new JsonPrimitiveListToken()).getType();
            ArrayList<JsonPrimitive> primitives = gson.fromJson(json, typeOfT);

            for (JsonPrimitive primitive : primitives) {
                list.add(gson.fromJson(primitive, clazz));
            }
        } else {
            Type typeOfT = (new JsonObjectListToken()).getType();
            ArrayList<JsonObject> objects = gson.fromJson(json, typeOfT);

            for (JsonObject object : objects) {
                list.add(gson.fromJson(object, clazz));
            }
        }

        return list;


    }
}

package com.kf.universal.base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Uses one shared Gson instance to convert between objects and JSON strings. The single-object
 * methods return null instead of throwing when given a null object, empty or null JSON, a null
 * target class, or input that fails to parse, and they print the stack trace on failure.
 * jsonToList parses the text into generic Gson elements first, then converts each element to the
 * target class.
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    private static final Gson gson = new GsonBuilder().create();

    public static String jsonFromObject(Object o) {
        if (null == o) {
            return null;
        }
        try {
            return gson.toJson(o);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static <T> T objectFromJson(String proguardObfuscationClazz, String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (type == null) {
            return null;
        }

        try {
            return gson.fromJson(json, type);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static <T> T objectFromJson(String json, Class<T> type) {
        return objectFromJson(null, json, type);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> jsonToList(String json, Class<T> t) {
        ArrayList<T> list = new ArrayList<>();
        // For primitive classes such as int.class, elements are read as JsonPrimitive. Any other
        // class expects every array element to be a JSON object.
        if (t.isPrimitive()) {
            // The anonymous subclass lets TypeToken capture the full generic list type for Gson.
            TypeToken<ArrayList<JsonPrimitive>> token = new TypeToken<ArrayList<JsonPrimitive>>() {
            };
            Type type = token.getType();
            ArrayList<JsonPrimitive> jsonPrimitiveList = gson.fromJson(json, type);
            for (JsonPrimitive jsonPrimitive : jsonPrimitiveList) {
                // Example: "[1,2]" with int.class yields primitives 1 and 2, each converted and
                // autoboxed into the result list.
                list.add(gson.fromJson(jsonPrimitive, t));
            }
        } else {
            TypeToken<ArrayList<JsonObject>> token = new TypeToken<ArrayList<JsonObject>>() {
            };
            Type type = token.getType();
            ArrayList<JsonObject> jsonObjectList = gson.fromJson(json, type);
            for (JsonObject jsonObject : jsonObjectList) {
                list.add(gson.fromJson(jsonObject, t));
            }
        }

        return list;
    }

}

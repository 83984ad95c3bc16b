/*
 * Wraps one shared Gson instance to turn JSON into beans or lists, and maps into JSON.
 */
package com.dalnelix.student.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gson helpers for whole reply bodies (OkGoUtil callers) and log maps.
 */
public class GsonUtil {
    /**
     * Gson instances are thread-safe, so this one serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String parseMapToJson(Map map) {
        return GSON.toJson(map);
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        // The whole text must be a JSON array. Each element is converted on its own with clazz,
        // because the generic element type is not known at runtime; e.g. an array of two objects
        // gives a list of two beans.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}

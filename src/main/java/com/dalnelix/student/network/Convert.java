package com.dalnelix.student.network;

import com.google.gson.Gson;

/**
 * Gson conversion for JsonCallback. Gson reads leniently, so the unquoted {data:[…]} wrapper parses.
 */
public class Convert {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}

/*
 * Encodes and decodes JSON with one shared Gson instance; decoding text with bad syntax returns
 * null instead of throwing.
 */
package com.quarenia.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON through Gson; text that doesn't parse decodes to null.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String encode(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T decode(String json, Class<T> clazz) {
        try {
            // Gson also returns null for null or empty input, so callers must check for null
            // either way.
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T decode(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

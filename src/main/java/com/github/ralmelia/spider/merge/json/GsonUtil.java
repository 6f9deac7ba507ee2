/*
 * Parses JSON text into the given class with one shared Gson instance, which Gson allows to be
 * used from several threads.
 */
package com.github.ralmelia.spider.merge.json;

import com.google.gson.Gson;

public final class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

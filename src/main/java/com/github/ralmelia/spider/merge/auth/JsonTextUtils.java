/*
 * Small static helpers for joining strings, collecting ListResult rows and copying one JSON field
 * between objects under a decoded key.
 */
package com.github.ralmelia.spider.merge.auth;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.ralmelia.spider.merge.text.StringDecoder;
import com.github.ralmelia.spider.merge.bean.ListResult;

public final class JsonTextUtils {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String seed) {
        return new StringBuilder().append(seed);
    }

    /**
     * Arguments reach the ListResult constructor in the given order; items is a raw ArrayList, so
     * its element type is not checked.
     */
    public static void addEntry(String first, String second, String third, String fourth, ArrayList items) {
        items.add(new ListResult(first, second, third, fourth));
    }

    // Copies the value found under a decoded key of src into dst under destField.
    public static void copyOptString(byte[] enc, byte[] keyIv, JSONObject src, JSONObject dst, String destField) throws JSONException {
        // optString yields an empty string when src lacks the key, so a missing source field still
        // writes an empty value under destField.
        dst.put(destField, src.optString(StringDecoder.decode(enc, keyIv)));
    }
}

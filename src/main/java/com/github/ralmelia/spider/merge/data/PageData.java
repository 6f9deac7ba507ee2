/*
 * Turns a JSON object text into an ordered map of string pairs, then can trim the keys and values
 * in place. parse never throws: text that is not a JSON object gives an empty map. build answers
 * the same object, so calls can be chained.
 */
package com.github.ralmelia.spider.merge.data;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** The key-value pairs of a loaded page (reached from InitTask, BiliPairTask, MapPairTask, MapPutTask). */
public final class PageData {
    public final Map<String, String> values = new LinkedHashMap<>();

    /** Reads the pairs of a JSON object text; other text gives none. */
    public static PageData parse(String text) {
        PageData data = new PageData();
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns numbers, booleans and nested objects into their text form, so
                // every stored value is a string.
                data.values.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
        }
        return data;
    }

    public PageData normalize() {
        Map<String, String> trimmed = new LinkedHashMap<>();
        // Two keys that trim to the same text collapse into one entry, and the later value wins.
        for (Map.Entry<String, String> entry : values.entrySet()) trimmed.put(entry.getKey().trim(), entry.getValue().trim());
        values.clear();
        values.putAll(trimmed);
        return this;
    }

    /**
     * Answers this same object; no copy is made.
     */
    public PageData build() {
        return this;
    }
}

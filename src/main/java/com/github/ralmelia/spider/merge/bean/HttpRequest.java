/*
 * Builds the JSON text the host reads. Static helpers wrap categories and filters, a vod list, a
 * single detail or an error message in a top-level object. An instance describes one play result,
 * and toString writes it with Gson. Gson leaves out null fields by default, so only the fields
 * whose setters were called appear in the output.
 */
package com.github.ralmelia.spider.merge.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A result as the host reads it: lists, details and play addresses as JSON text. */
public final class HttpRequest {
    private static final Gson gson = new Gson();

    @SerializedName("url")
    private Object url;
    @SerializedName("header")
    private Map<String, String> headers;
    /**
     * Stays null unless parse() is called, so the key appears only then.
     */
    @SerializedName("parse")
    private Integer parse;
    @SerializedName("proxy")
    private String proxyUrl;
    @SerializedName("subs")
    private List<PlayItem> items;

    public static String toHomeJson(List<Category> classes, LinkedHashMap<String, List<FilterGroup>> filters) {
        JsonObject json = new JsonObject();
        json.add("class", gson.toJsonTree(classes));
        // Gson writes the LinkedHashMap as an object whose keys keep the order in which the
        // filters were put in.
        json.add("filters", gson.toJsonTree(filters));
        return json.toString();
    }

    public static String toListJson(List<ListResult> list) {
        JsonObject json = new JsonObject();
        json.add("list", gson.toJsonTree(list));
        return json.toString();
    }

    public static String toDetailJson(ListResult item) {
        // A detail answer is a list of one item, for example {"list":[{...}]}.
        return toListJson(Collections.singletonList(item));
    }

    public static String error(String message) {
        JsonObject json = new JsonObject();
        // Example: error("no result") gives {"msg":"no result"}.
        json.addProperty("msg", message);
        return json.toString();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Several addresses: name, address, name, address... */
    public void setUrls(List<String> urls) {
        this.url = urls;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public void setItems(List<PlayItem> items) {
        this.items = items;
    }

    /** Marks the address as one to play directly. */
    public void parse() {
        this.parse = 0;
    }

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}

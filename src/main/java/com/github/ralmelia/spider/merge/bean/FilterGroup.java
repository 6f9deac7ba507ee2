/*
 * One filter row for the host. Gson writes key, name and value, where value lists the choices as
 * FilterOption entries. These rows fill the per-category lists of the filters map in
 * HttpRequest.toHomeJson.
 */
package com.github.ralmelia.spider.merge.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FilterGroup {
    @SerializedName("key")
    private final String key;
    @SerializedName("name")
    private final String name;
    @SerializedName("value")
    private final List<FilterOption> value;

    public FilterGroup(String key, String name, List<FilterOption> value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }
}

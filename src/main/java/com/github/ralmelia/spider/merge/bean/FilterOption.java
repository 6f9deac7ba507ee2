/*
 * One choice in a filter row, which Gson writes with the short keys n for its label and v for its
 * value.
 */
package com.github.ralmelia.spider.merge.bean;

import com.google.gson.annotations.SerializedName;

public final class FilterOption {
    @SerializedName("n")
    private final String name;
    @SerializedName("v")
    private final String value;

    public FilterOption(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

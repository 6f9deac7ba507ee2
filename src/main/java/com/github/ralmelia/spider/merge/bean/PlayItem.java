/*
 * Describes one subtitle by name, address and format, which Gson writes under those keys.
 * withSource sets the format and answers the same item, so it can end a chain of calls.
 */
package com.github.ralmelia.spider.merge.bean;

import com.google.gson.annotations.SerializedName;

/** A subtitle of a play result. */
public final class PlayItem {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("format")
    private String format;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PlayItem withSource(String format) {
        this.format = format;
        return this;
    }
}

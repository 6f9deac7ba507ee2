/*
 * Maps a share listing page as Gson reads it, with the items under data.list. Both start non-null,
 * so a response lacking either key still gives an empty list rather than null.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One page of a share listing. */
public final class ListResponse {
    @SerializedName("data")
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static final class Data {
        @SerializedName("list")
        private List<MediaItem> list = new ArrayList<>();

        public List<MediaItem> getList() {
            return list;
        }
    }
}

/*
 * Defines the default spider the host calls: init once with a context and its extend text, then
 * the home, category, detail, search and play calls, each answering JSON text. A subclass
 * overrides only the calls it supports.
 */
package com.github.ralmelia.crawler;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/** Base of the spiders the host loads; each call answers the host's JSON text, "" by default. */
public class Spider {

    /**
     * Empty here, so a subclass that needs no setup may leave it out.
     */
    public void init(Context context, String extend) {
    }

    public String homeContent(boolean filter) {
        return "";
    }

    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        return "";
    }

    public String detailContent(List<String> ids) {
        return "";
    }

    public String searchContent(String key, boolean quick) {
        return "";
    }

    public String playerContent(String flag, String id, List<String> vipFlags) {
        return "";
    }
}

/*
 * Holds a remote config's address and its JSON, which starts as an empty object. applyJson stores
 * a parsed object, and applyOnMain saves it as the config preference text.
 */
package com.github.ralmelia.spider;

import com.github.ralmelia.spider.merge.util.RedirectResolver;

import org.json.JSONObject;

/** A remote config (reached from ConfigJsonTask, ConfigTask, ThreadTask type 2, HandlerTask type 2, DispatchTask type 3). */
public final class Config {
    public final String url;
    public JSONObject json = new JSONObject();

    public Config(String url) {
        this.url = url;
    }

    public static void applyJson(Config config, JSONObject json) {
        config.json = json;
    }

    /** Keeps the loaded config. */
    public static void applyOnMain(Config config) {
        // Saves whatever json holds, so a call before applyJson stores an empty object.
        RedirectResolver.putPref("config", config.json.toString());
    }
}

/*
 * Fetches a config's address on a pool thread, parses the answer as a JSON object, and posts a
 * ConfigJsonTask with the result to the main thread. Any failure ends the task silently with
 * nothing posted. This includes the empty text HttpClient answers when the request fails.
 */
package com.github.ralmelia.spider.merge.jobs;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.auth.ConfigJsonTask;
import com.github.ralmelia.spider.merge.net.HttpClient;

import org.json.JSONObject;

/** Loads a config in the background and applies it on the main thread (reached from ThreadTask type 2). */
public final class ConfigTask implements Runnable {
    public final Config config;
    public final int type;

    public ConfigTask(Config config, int type) {
        this.config = config;
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject(HttpClient.get(config.url, null));
            Init.run(new ConfigJsonTask(config, json, 1));
        } catch (Exception ignored) {
        }
    }
}

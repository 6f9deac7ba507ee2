/*
 * Wraps a deferred call in a Runnable: type 0 passes the Map in second to TaskManager.handleParams
 * for the TaskManager in first, while any other type applies the JSONObject in second to the
 * Config in first via Config.applyJson.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.Config;

import java.util.Map;

import org.json.JSONObject;

public final class ConfigJsonTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public ConfigJsonTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                TaskManager.handleParams((TaskManager) first, (Map) second);
                return;
            default:
                Config.applyJson((Config) first, (JSONObject) second);
        }
    }
}

/*
 * Reads and writes strings in the private preferences file named spider. Missing keys read as an
 * empty string, and writes use apply, so they are visible in memory at once and reach disk later.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.ralmelia.spider.Init;

/** Kept settings, in the app's SharedPreferences. */
public final class RedirectResolver {
    private static SharedPreferences prefs() {
        // Needs Init to already hold a context; every call fetches the preferences again.
        return Init.context().getSharedPreferences("spider", Context.MODE_PRIVATE);
    }

    public static String getPref(String key) {
        return prefs().getString(key, "");
    }

    public static void putPref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}

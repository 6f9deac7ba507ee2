/*
 * Writes spider messages to the Android log under one tag: plain text at debug level, and
 * throwables at error level with their stack trace.
 */
package com.github.ralmelia.crawler;

import android.util.Log;

public final class SpiderDebug {
    private static final String TAG = "SpiderDebug";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}

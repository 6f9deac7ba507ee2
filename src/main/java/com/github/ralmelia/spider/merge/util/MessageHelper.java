/*
 * Posts a short toast through Init.run, so it can be called from any thread and returns before the
 * toast shows.
 */
package com.github.ralmelia.spider.merge.util;

import android.widget.Toast;

import com.github.ralmelia.spider.Init;

public final class MessageHelper {
    /** Shows a short toast on the main thread. */
    public static void show(String message) {
        Init.run(() -> Toast.makeText(Init.context(), message, Toast.LENGTH_SHORT).show());
    }
}

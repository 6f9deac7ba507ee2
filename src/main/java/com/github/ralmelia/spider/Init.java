/*
 * Holds one shared context and offers two ways to run work: a Handler on the main looper and a
 * cached thread pool. run posts to the main thread, in posting order. execute hands work to a pool
 * thread, creating one when none is idle. Until init is called, context and activity answer null.
 */
package com.github.ralmelia.spider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps the host's context and runs work on the main thread or in the background. */
public final class Init {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Static, so the last init call wins and the context stays held for the life of the process.
     */
    private static Context context;

    public static void init(Context context) {
        Init.context = context;
    }

    public static Context context() {
        return context;
    }

    public static Activity activity() {
        // Null when the context is not an Activity, such as an application context, so callers
        // must check.
        return context instanceof Activity ? (Activity) context : null;
    }

    public static void run(Runnable runnable) {
        handler.post(runnable);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Asks the host activity for the storage permission that the file cache needs, without waiting for the answer. */
    public static void checkPermission() {
        Activity activity = activity();
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (activity != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The user's answer arrives later in the activity's callback, not
            // here.
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }
}

/*
 * Keeps a sign-in cookie and runs a callback in one of three ways: on the calling thread, posted
 * to the main thread, or on Init's background pool.
 */
package com.github.ralmelia.spider;

import com.github.ralmelia.spider.merge.bili.BiliCallback;
import com.github.ralmelia.spider.merge.util.RedirectResolver;

/** Reached only from BiliPairTask, BiliStringTask, ArgRunnable and DispatchTask type 2. */
public final class Bili {
    public String cookie = "";

    public static void invokeCallback(Bili bili, BiliCallback callback) {
        callback.run();
    }

    public static void notifyCallback(Bili bili, BiliCallback callback) {
        Init.run(callback);
    }

    public static void handleCallback(Bili bili, BiliCallback callback) {
        Init.execute(callback);
    }

    /** Reloads the kept sign-in cookie. */
    public static void refreshLogin(Bili bili) {
        // Overwrites the cookie with the saved bili_cookie preference on every call, so the latest
        // saved value wins.
        bili.cookie = RedirectResolver.getPref("bili_cookie");
    }
}

/*
 * Keeps one cookie string in RedirectResolver's preferences under a fixed key. A cookie that was
 * never set reads as an empty string.
 */
package com.github.ralmelia.spider.merge.util;

/** The kept cookie of the file-share service. */
public final class CookieStore {
    private static final String KEY = "cookie";

    public static String getCookie() {
        return RedirectResolver.getPref(KEY);
    }

    public static void setCookie(String cookie) {
        RedirectResolver.putPref(KEY, cookie);
    }
}

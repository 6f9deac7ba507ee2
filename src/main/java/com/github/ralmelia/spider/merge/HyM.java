/*
 * Forwards to Delimiters.decode, so the result is the argument unchanged.
 */
package com.github.ralmelia.spider.merge;

public final class HyM {
    public static String d(String text) {
        return Delimiters.decode(text);
    }
}

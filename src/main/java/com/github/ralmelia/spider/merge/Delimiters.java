/*
 * Hands each delimiter text back unchanged; there is no decoding step.
 */
package com.github.ralmelia.spider.merge;

/** Hidden delimiter texts: each is given as it is. */
public final class Delimiters {
    public static String decode(String text) {
        return text;
    }
}

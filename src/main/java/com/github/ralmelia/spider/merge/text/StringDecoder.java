/*
 * Turns bytes into text by reading them as UTF-8; the key is never read.
 */
package com.github.ralmelia.spider.merge.text;

import java.nio.charset.StandardCharsets;

/** The one decoder of the hidden strings: it reads the bytes as UTF-8 text and uses no key. */
public final class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

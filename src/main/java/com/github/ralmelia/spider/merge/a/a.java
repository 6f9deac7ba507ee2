/*
 * Forwards to StringDecoder.decode, which reads data as UTF-8 text and does not use key.
 */
package com.github.ralmelia.spider.merge.a;

import com.github.ralmelia.spider.merge.text.StringDecoder;

public final class a {
    public static String a(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}

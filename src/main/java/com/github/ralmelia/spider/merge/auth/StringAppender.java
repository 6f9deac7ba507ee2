/*
 * Appends text to a caller's builder and answers the builder's whole text, so any earlier content
 * is part of the result. The byte overloads first turn the bytes into text through StringDecoder,
 * which does not use its second argument.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.merge.text.StringDecoder;

public final class StringAppender {
    public static String appendBoth(StringBuilder sb, String host, String route) {
        sb.append(host);
        sb.append(route);
        // Example: a builder holding "a", with host "b" and route "c", answers "abc".
        return sb.toString();
    }

    public static String append(byte[] encodedKey, byte[] encodedVec, StringBuilder sb, String route) {
        sb.append(StringDecoder.decode(encodedKey, encodedVec));
        sb.append(route);
        return sb.toString();
    }

    public static String append(byte[] encodedKey, byte[] encodedVec, StringBuilder sb) {
        sb.append(StringDecoder.decode(encodedKey, encodedVec));
        return sb.toString();
    }
}

package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.merge.crypto.StringDecoder;

public final class StringBuilders {
    public static String appendBoth(StringBuilder sb, String host, String route) {
        sb.append(host);
        sb.append(route);
        return sb.toString();
    }

    public static String decodeAndAppend(byte[] encodedKey, byte[] encodedVec, StringBuilder sb, String route) {
        sb.append(StringDecoder.decode(encodedKey, encodedVec));
        sb.append(route);
        return sb.toString();
    }
}

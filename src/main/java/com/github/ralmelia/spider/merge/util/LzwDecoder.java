/*
 * Decompresses a string in which each char is one LZW code, rebuilding the phrase table while it
 * reads.
 */
package com.github.ralmelia.spider.merge.util;

import java.util.ArrayList;
import java.util.List;

/** Plain LZW over chars: codes 0-255 are the single chars, each new entry takes the next code. */
public final class LzwDecoder {
    public static String decompress(String data) {
        if (data.isEmpty()) return "";
        List<String> dictionary = new ArrayList<>();
        String previous = String.valueOf(data.charAt(0));
        StringBuilder out = new StringBuilder(previous);
        for (int i = 1; i < data.length(); i++) {
            int code = data.charAt(i);
            String phrase;
            // A code one past the known entries means the encoder used an entry it had just made,
            // so the phrase is previous plus its own first char. For example, "aaa" encodes as
            // 'a', 256; reading 256 against an empty table gives "aa".
            if (code < 256) phrase = String.valueOf((char) code);
            else if (code - 256 < dictionary.size()) phrase = dictionary.get(code - 256);
            else phrase = previous + previous.charAt(0);
            out.append(phrase);
            // Every code after the first adds exactly one entry, which keeps the table in step
            // with the encoder's.
            dictionary.add(previous + phrase.charAt(0));
            previous = phrase;
        }
        return out.toString();
    }
}

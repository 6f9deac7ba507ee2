/*
 * Keeps a few string settings in shared preferences in encoded form, with each character XORed
 * against a fixed key and the result Base64-encoded. Each read method passes a preference key and
 * a file name to loadValue. loadValue decodes the stored value, or else falls back to an alternate
 * preference or a file, then re-saves what it finds in encoded form. Store methods and
 * importRemoteConfig write through saveValue. importRemoteConfig also fetches and checks a JSON
 * document and stores one nested string from it.
 */
package com.github.ralmelia.spider.merge.util;

import android.text.TextUtils;
import android.util.Base64;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.auth.VodService;
import com.github.ralmelia.spider.merge.text.StringDecoder;

import java.io.File;

import org.json.JSONObject;

public final class ConfigCache {
    /**
     * XOR key shared by loadValue and saveValue; both index it the same way, so a value saved here
     * decodes back to the same characters.
     */
    private static final String key = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Returns the decoded value for key0, or null when the encoded preference, the alternate
     * preference and the file all yield nothing nonempty.
     */
    private static String loadValue(String key0, String filename) {
        String stored = RedirectResolver.getPref(key0);
        String decoded = null;

        if (!TextUtils.isEmpty(stored)) {
            if (!TextUtils.isEmpty(stored)) {
                try {
                    // Base64 first, then XOR with the key
                    byte[] raw = Base64.decode(stored, Base64.NO_WRAP);
                    // The charset here must agree with the one saveValue uses in getBytes, or
                    // stored values will not decode back to the same text.
                    char[] data = new String(raw, StringDecoder.decode(new byte[]{}, new byte[]{})).toCharArray();
                    char[] keyChars = key.toCharArray();

                    for (int i = 0; i < data.length; i++) {
                        // XOR with the same key character at the same position undoes saveValue;
                        // with a 3-character key, position 4 uses key character 1 in both
                        // directions.
                        data[i] = (char) (data[i] ^ keyChars[i % keyChars.length]);
                    }
                    decoded = new String(data);
                } catch (Exception e) {
                    // A decode failure is only logged, and the method falls through to the
                    // fallback lookup instead of throwing.
                    SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }

            // An empty decoded result counts as missing, so the fallback still runs.
            if (!TextUtils.isEmpty(decoded)) {
                return decoded;
            }
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + key0);
        }

        // Fall back to the plain stored value or the file, then keep it encoded and clear them once found
        stored = RedirectResolver.getPref(key0.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (TextUtils.isEmpty(stored)) {
            // The file is read from the app's files directory; once it yields a value, it is
            // overwritten with an empty string so later calls do not import it again.
            stored = Codec.readFile(new File(Init.context().getFilesDir(), filename));
            if (!TextUtils.isEmpty(stored)) {
                CommonUtil.writeFile(filename, "");
            } else {
                // An empty file read becomes null so the check below skips the migration.
                stored = null;
            }
        }
        if (!TextUtils.isEmpty(stored)) {
            // The found value is re-saved encoded under key0 and the alternate preference is
            // cleared, so later calls take the decode path; the value is returned even if
            // saveValue fails.
            saveValue(key0, stored);
            RedirectResolver.putPref(key0.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""), "");
            return stored;
        }
        return null;
    }

    /**
     * Returns true only when a nonempty value was encoded and written under key0; empty input or
     * an encoding exception is logged and returns false.
     */
    private static boolean saveValue(String key0, String value) {
        if (TextUtils.isEmpty(value)) {
            SpiderDebug.log(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(key0)
                    .toString());
            return false;
        }
        String encoded = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                // XOR with the key, then Base64
                char[] data = value.toCharArray();
                char[] keyChars = key.toCharArray();
                for (int i = 0; i < data.length; i++) {
                    data[i] = (char) (data[i] ^ keyChars[i % keyChars.length]);
                }
                String raw = new String(data);
                byte[] rawBytes = raw.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
                encoded = Base64.encodeToString(rawBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                SpiderDebug.log(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(e.getMessage())
                        .toString());
            }
        }
        if (encoded != null) {
            RedirectResolver.putPref(key0, encoded);
            return true;
        }
        SpiderDebug.log(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(key0)
                .toString());
        return false;
    }

    /**
     * Each read method pairs one preference key with one fallback file name for loadValue and
     * returns null when nothing is stored.
     */
    public static String readFirstEntry() {
        return loadValue(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String readSecondEntry() {
        return loadValue(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String readThirdEntry() {
        return loadValue(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String readFourthEntry() {
        return loadValue(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean storeFirstEntry(String value) {
        return saveValue(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * Returns false for an empty URL, a failed fetch or parse, or a mismatched check field;
     * otherwise it stores the nested string and returns saveValue's result for the URL.
     */
    public static boolean importRemoteConfig(String url) {
        SpiderDebug.log(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(url)
                .toString());
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            String raw = VodService.getInstance().getRequestUrl(url);
            JSONObject config = new JSONObject(raw);

            SpiderDebug.log(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(config)
                    .toString());
            // optString gives an empty string for a missing field, so a document without the field
            // is rejected here.
            if (!StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(config.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                return false;
            }

            // optJSONObject returns null when the object is missing; the resulting
            // NullPointerException is caught below and the method returns false.
            String secret = config.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // This string is written directly with putPref, so it does not get the XOR and Base64
            // encoding that saveValue applies.
            RedirectResolver.putPref(StringDecoder.decode(new byte[]{}, new byte[]{}), secret);
            return saveValue(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        } catch (Exception e) {
            SpiderDebug.log(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(e.getMessage())
                    .toString());
            return false;
        }
    }

    public static boolean storeSecondEntry(String value) {
        return saveValue(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static boolean storeThirdEntry(String value) {
        return saveValue(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }
}

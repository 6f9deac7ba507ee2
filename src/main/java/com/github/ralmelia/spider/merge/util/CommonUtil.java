/*
 * Small shared helpers: hex digests, checks on file-name extensions, a placeholder vod for empty
 * results, Base64 decoding, readable sizes, local midnight, and files kept in the app's private
 * files directory. The helpers do not depend on each other. The file helpers all resolve names
 * through getFile, so Init must already hold a context before any of them is called.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Base64;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.bean.ListResult;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class CommonUtil {
    /** An http or https address. */
    public static final Pattern PATTERN = Pattern.compile("https?://\\S+");
    /**
     * Lower-case extensions. getVideoFormats hands out this list itself, and Arrays.asList makes
     * it fixed-size, so callers cannot add to it or remove from it.
     */
    private static final List<String> VIDEO_FORMATS = Arrays.asList("mp4", "mkv", "avi", "rmvb", "flv", "wmv", "mov", "ts", "m2ts", "mpg", "mpeg", "webm", "m4v", "3gp", "iso");
    /**
     * isSubtitle lower-cases its argument before looking it up, so entries here must stay
     * lower-case.
     */
    private static final List<String> SUBTITLE_FORMATS = Arrays.asList("srt", "ass", "ssa", "vtt", "sub", "smi");

    public static String md5(String text) {
        return digest("MD5", text, 32);
    }

    public static String digestHex(String text) {
        return digest("SHA-256", text, 64);
    }

    /**
     * The hash is read as an unsigned BigInteger and zero-padded to length hex digits, which keeps
     * leading zero bytes. MD5 gives 16 bytes, so 32 digits; SHA-256 gives 32 bytes, so 64 digits.
     * Any exception, including one from a null text, ends in an empty string.
     */
    private static String digest(String algorithm, String text, int length) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + length + "x", new BigInteger(1, hash));
        } catch (Exception e) {
            return "";
        }
    }

    public static List<String> getVideoFormats() {
        return VIDEO_FORMATS;
    }

    /** Whether the extension is a subtitle's. */
    public static boolean isSubtitle(String extension) {
        // Takes the extension without its dot, as getExtension returns it. Locale.ROOT keeps the
        // lower-casing the same whatever the device's locale is.
        return SUBTITLE_FORMATS.contains(extension.toLowerCase(Locale.ROOT));
    }

    /** The extension of a file name. */
    public static String getExtension(String name) {
        // Splits at the last dot, so "a.b.mkv" gives "mkv". A name with no dot, or one ending in a
        // dot, gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** A file name without its extension. */
    public static String removeExtension(String name) {
        // Splits at the same last dot as getExtension, so "a.b.mkv" gives "a.b" and a name with no
        // dot comes back whole.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The vod shown when nothing is found. */
    public static ListResult createNotFoundVod() {
        ListResult result = new ListResult();
        result.setVodId("");
        result.setVodName("Nothing found");
        result.setVodPic("");
        result.setVodPlayFrom("");
        result.setVodPlayUrl("");
        return result;
    }

    public static byte[] decodeBytes(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String formatSize(long size) {
        // Returns early for zero and negative sizes, whose logarithm is undefined.
        if (size <= 0) return "0B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The unit is the floor of the size's base-1024 logarithm, capped at TB. For example, 1536
        // gives about 1.06, so unit 1 and "1.50KB"; 1023 gives 0.9998, so it stays "1023.00B".
        // Locale.ROOT keeps the decimal point a dot.
        int unit = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return String.format(Locale.ROOT, "%.2f%s", size / Math.pow(1024, unit), units[unit]);
    }

    public static long getTodayStartMillis() {
        // Calendar.getInstance uses the device's default time zone, so the result is local
        // midnight of today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static File getFile(String name) {
        return new File(Init.context().getFilesDir(), name);
    }

    public static void writeFile(String name, String text) {
        Codec.write(getFile(name), text);
    }

    public static void deleteFile(String name) {
        // The boolean result of delete is ignored, so deleting a missing file raises no error.
        getFile(name).delete();
    }
}

/*
 * Reads and writes whole files as UTF-8 text and swallows errors: a failed read answers "" and a
 * failed write does nothing. write first creates any missing parent folders, then replaces the
 * file's existing content.
 */
package com.github.ralmelia.spider.merge.util;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads and writes text files. */
public final class Codec {
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void write(File file, String text) {
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}

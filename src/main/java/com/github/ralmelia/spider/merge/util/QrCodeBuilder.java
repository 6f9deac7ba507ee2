/*
 * Renders text into a square QR code bitmap by encoding it to a ZXing BitMatrix and copying each
 * module into a black or white ARGB pixel. Any encoding or bitmap failure prints the stack trace
 * and returns null.
 */
package com.github.ralmelia.spider.merge.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.github.ralmelia.spider.merge.text.StringDecoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public final class QrCodeBuilder {

    public static Bitmap createQrCode(String url, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // The character set comes from a decoded string, and the quiet-zone margin is set to 2
            // modules.
            hints.put(EncodeHintType.CHARACTER_SET, StringDecoder.decode(new byte[]{}, new byte[]{}));
            hints.put(EncodeHintType.MARGIN, 2);

            BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row by row: with width 300, point (5,2) lands at index 2*300+5 =
            // 605. setPixels with stride width reads the same layout.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            // The bitmap takes its width and height from the matrix rather than from size, so it
            // matches whatever the encoder produced.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

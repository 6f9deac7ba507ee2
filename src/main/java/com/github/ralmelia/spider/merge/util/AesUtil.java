/*
 * Builds ciphers from key and IV material supplied by the caller, with the key algorithm and
 * cipher transformation strings produced by StringDecoder.decode. It turns hex, raw or Base64
 * ciphertext into text, and plaintext into hex or raw bytes. Each method creates its own Cipher on
 * every call, and no state is shared between methods. decryptHex and encryptToHex throw checked
 * crypto exceptions to the caller. decryptWithTransform and decryptBase64Aes log through
 * SpiderDebug and return null, while encryptBytes returns an empty array.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Base64;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.text.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    public static String decryptHex(String hex, String keyStr, String ivStr) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedBytes;
        // A null or odd-length hex string does not throw here; it becomes a zero-length ciphertext
        // that is still passed to doFinal.
        if (hex == null || hex.length() % 2 != 0)
            encryptedBytes = new byte[0];
        else {
            // Each byte takes two hex digits, so "0aff" has length 4 and gives 2 bytes.
            encryptedBytes = new byte[hex.length() / 2];

            int i = 0;
            while (i < hex.length()) {
                // parseInt with radix 16 yields 0..255, and the byte cast wraps anything above
                // 127, so "ff" gives 255 and then -1. A pair that is not hex throws
                // NumberFormatException, which is unchecked and not declared.
                encryptedBytes[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
                i += 2;
            }
        }

        // Key and IV are the UTF-8 bytes of the strings, so the cipher checks their byte length,
        // not their character count; a multibyte character adds more than one byte.
        byte[] keyBytes = keyStr.getBytes(StandardCharsets.UTF_8);
        byte[] ivBytes = ivStr.getBytes(StandardCharsets.UTF_8);

        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, new byte[]{}));

        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A key or IV whose length the cipher rejects fails here with InvalidKeyException or
        // InvalidAlgorithmParameterException.
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    /**
     * The caller chooses the transformation, and init gets no IV. Any exception, including a null
     * argument, is logged and yields null.
     */
    public static String decryptWithTransform(byte[] data, byte[] keyBytes, String transformation) {
        byte[] result = null;
        try {
            String algorithm = StringDecoder.decode(new byte[]{}, new byte[]{});
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            result = cipher.doFinal(data);
        } catch (Exception e) {
            SpiderDebug.log(e);
            return null;
        }
        // The result is decoded with the platform default charset, unlike the explicit UTF-8 used
        // in decryptHex.
        return new String(result);
    }

    /**
     * Key and IV come from getBytes() in the default charset, and the ciphertext is standard
     * Base64. Any failure, including a null encStr, is caught, logged and returned as null.
     */
    public static String decryptBase64Aes(String encStr, String secretKey, String ivKey) {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{})), new IvParameterSpec(ivKey.getBytes()));
            return new String(cipher.doFinal(Base64.decode(encStr.getBytes(), Base64.DEFAULT)));
        } catch (Exception e) {
            SpiderDebug.log(e);
            return null;
        }
    }

    public static String encryptToHex(String plainText, byte[] keyBytes, byte[] ivBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

        // Plaintext is encoded as UTF-8 before encryption, and each ciphertext byte is then
        // formatted through the decoded format string.
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        StringBuilder hexString = new StringBuilder();
        for (byte b : encryptedBytes) {
            hexString.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), b));
        }

        return hexString.toString();
    }

    /**
     * Key and IV are UTF-8, but the text itself uses default-charset getBytes().
     */
    public static byte[] encryptBytes(String text, String key, String iv) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), StringDecoder.decode(new byte[]{}, new byte[]{}));

            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            return cipher.doFinal(text.getBytes());
        } catch (Exception e) {
            // Every failure comes back as a zero-length array, with nothing logged, so callers
            // cannot tell it apart from an empty result.
            return "".getBytes();
        }
    }

}

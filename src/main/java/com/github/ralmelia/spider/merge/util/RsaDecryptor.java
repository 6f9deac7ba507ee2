/*
 * Decrypts Base64 ciphertext with a private key. The key bytes are Base64-decoded from a PKCS#8
 * value returned by Delimiters.decode and turned into a PrivateKey by a KeyFactory whose algorithm
 * comes from StringDecoder. The caller supplies the cipher transformation, and the plaintext is
 * returned as UTF-8. Crypto failures are thrown to the caller as the declared checked exceptions.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Base64;

import com.github.ralmelia.spider.merge.Delimiters;
import com.github.ralmelia.spider.merge.text.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaDecryptor {
    /**
     * Decoded once, when the class is initialized, and reused by every call.
     */
    public static final String keyAlgorithm = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String decryptRsa(String encrypted, String transformation) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The private key is parsed again on every call; nothing is cached between calls.
        byte[] keyBytes = Base64.decode(Delimiters.decode(""), Base64.NO_WRAP);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory factory = KeyFactory.getInstance(keyAlgorithm);
        PrivateKey privateKey = factory.generatePrivate(keySpec);

        // The transformation must suit the key type produced by keyAlgorithm, or init throws
        // InvalidKeyException.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // NO_WRAP matches the key decoding, and input containing characters that are not Base64
        // fails here.
        byte[] encryptedBytes = Base64.decode(encrypted, Base64.NO_WRAP);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

}

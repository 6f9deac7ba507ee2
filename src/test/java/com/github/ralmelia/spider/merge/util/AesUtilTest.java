package com.github.ralmelia.spider.merge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {
    @Test
    public void decryptWithTransformReadsWhatTheJdkEncrypted() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] data = cipher.doFinal("hello share".getBytes(StandardCharsets.UTF_8));

        assertEquals("hello share", AesUtil.decryptWithTransform(data, key, "AES/ECB/PKCS5Padding"));
        assertNull(AesUtil.decryptWithTransform(data, "short".getBytes(StandardCharsets.UTF_8), "AES/ECB/PKCS5Padding"));
    }
}

package com.github.ralmelia.spider.merge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipeWriterTest {
    @Test
    public void openStreamsTheAddress() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("video bytes").addHeader("Content-Type", "video/mp4"));
            PipeWriter writer = new PipeWriter(server.url("/v.mp4").toString(), Collections.singletonMap("Range", "bytes=0-"), 2, 4);
            Object[] result = writer.open();

            assertEquals(200, result[0]);
            assertEquals("video/mp4", result[1]);
            try (InputStream stream = (InputStream) result[2]) {
                assertEquals("video bytes", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
            }
            assertEquals("video/mp4", ((Map<?, ?>) result[3]).get("Content-Type"));
            assertEquals("bytes=0-", server.takeRequest().getHeader("Range"));
            writer.close();
        }
    }

    @Test(timeout = 30000)
    public void closeEndsTheStream() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[1 << 20])).throttleBody(4096, 50, TimeUnit.MILLISECONDS));
            PipeWriter writer = new PipeWriter(server.url("/v.mp4").toString(), null, 2, 1024);
            InputStream stream = (InputStream) writer.open()[2];
            stream.read(new byte[16]);
            writer.close();
            assertTrue(stream.readAllBytes().length < (1 << 20));
        }
    }
}

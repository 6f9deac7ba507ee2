package com.github.ralmelia.spider.merge.util;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

public class SpiderHelperTest {
    @Test
    public void proxyResponseHandsOnBodyAndHeaders() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("video bytes").addHeader("Content-Range", "bytes 0-10/11"));
            Object[] result = SpiderHelper.proxyResponse(server.url("/v.mp4").toString(), Collections.singletonMap("Range", "bytes=0-"));

            assertEquals(206, result[0]);
            try (InputStream stream = (InputStream) result[2]) {
                assertEquals("video bytes", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
            }
            assertEquals("bytes 0-10/11", ((Map<?, ?>) result[3]).get("Content-Range"));
            assertEquals("bytes=0-", server.takeRequest().getHeader("Range"));
        }
    }
}

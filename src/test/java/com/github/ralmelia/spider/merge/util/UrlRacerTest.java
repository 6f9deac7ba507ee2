package com.github.ralmelia.spider.merge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlRacerTest {
    private static String serve(MockWebServer server, int code) throws Exception {
        server.enqueue(new MockResponse().setResponseCode(code));
        server.enqueue(new MockResponse().setResponseCode(code));
        server.start();
        return server.url("/").toString();
    }

    @Test
    public void fetchFirstGivesTheAddressAnswering200OrNull() throws Exception {
        try (MockWebServer a = new MockWebServer(); MockWebServer b = new MockWebServer(); MockWebServer c = new MockWebServer()) {
            String missing = serve(a, 404), good = serve(b, 200), broken = serve(c, 500);
            assertEquals(good, UrlRacer.fetchFirst(Arrays.asList(missing, good, broken)));
            assertNull(UrlRacer.fetchFirst(Arrays.asList(missing, broken)));
        }
    }
}

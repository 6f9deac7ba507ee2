package com.github.ralmelia.spider.merge.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The field names and the prefixes are hidden strings (""), so every value is read under the key "".
@RunWith(RobolectricTestRunner.class)
public class SourceParserTest {
    private static String serve(MockWebServer server, String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        server.start();
        return server.url("/q").toString();
    }

    @Test
    public void searchSourceListsTheHitsAtTheAddressItIsGiven() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            String url = serve(server, "{\"\":{\"\":[{\"\":{\"\":\"Ab\"}}]}}");
            assertEquals(Arrays.asList("AbAbAbAb"), SourceParser.searchSource(url, "any"));
            assertEquals("/q", server.takeRequest().getPath());
        }
    }

    @Test
    public void searchSourceGivesNoHitForAnAnswerThatIsNoJson() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            assertEquals(0, SourceParser.searchSource(serve(server, "busy"), "any").size());
        }
    }

    @Test
    public void parseSplitCutsTheFirstEntryIntoItsCharacters() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            String url = serve(server, "{\"\":[{\"\":\"abc\"},{\"\":\"zz\"}]}");
            assertEquals(Arrays.asList("a", "b", "c"), SourceParser.parseSplit(url));
        }
    }

    @Test
    public void fetchCategoryGivesNullBeforeAskingWhenTheIdCannotBeCut() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            assertNull(SourceParser.fetchCategory(serve(server, "{}"), "any"));
            assertEquals(0, server.getRequestCount());
        }
    }

    @Test
    public void chunkIdsGroups61IdsIntoThirtyThirtyAndOne() {
        JSONArray ids = new JSONArray();
        StringBuilder first = new StringBuilder();
        for (int i = 0; i < 61; i++) {
            ids.put(String.valueOf(i));
            if (i < 30) first.append(i);
        }
        String[] groups = SourceParser.chunkIds(ids);
        assertEquals(3, groups.length);
        assertEquals(first.toString(), groups[0]);
        assertEquals("60", groups[2]);
        assertArrayEquals(new String[0], SourceParser.chunkIds(new JSONArray()));
    }
}

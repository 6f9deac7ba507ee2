/*
 * Tests Living against a MockWebServer whose answers are LZW-compressed by compress, the scheme
 * LzwDecoder reads. setUp starts a fresh server and points Living at it, and tearDown shuts the
 * server down. Each test queues answers with answer, calls one Living method, then checks the
 * returned JSON and the requests the server recorded.
 */
package com.github.ralmelia.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.merge.util.LzwDecoder;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivingTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server and
     * Living.
     */
    private final MockWebServer server = new MockWebServer();
    private final Living living = new Living();

    @Before
    public void setUp() throws Exception {
        server.start();
        living.init(null, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Textbook LZW: codes 0-255 are single chars, new entries take the next code. */
    public static String compress(String text) {
        Map<String, Integer> dictionary = new HashMap<>();
        StringBuilder out = new StringBuilder();
        String word = "";
        for (char c : text.toCharArray()) {
            String next = word + c;
            // Single chars never enter the table, since a single char's code is the char itself. A
            // longer word keeps growing while the table already holds it.
            if (next.length() == 1 || dictionary.containsKey(next)) {
                word = next;
            } else {
                // Emits the longest known word: a single char as itself, a longer word as its
                // table code. Input chars must stay below 256 so they never collide with table
                // codes.
                out.append((char) (word.length() == 1 ? word.charAt(0) : dictionary.get(word)));
                // Codes start at 256 and follow the table size, the same order LzwDecoder
                // rebuilds. For example, "abab" gives 'a', 'b', 256, with ab = 256 and ba = 257.
                dictionary.put(next, 256 + dictionary.size());
                word = String.valueOf(c);
            }
        }
        // Flushes the last word; empty text leaves the output empty.
        if (!word.isEmpty()) out.append((char) (word.length() == 1 ? word.charAt(0) : dictionary.get(word)));
        return out.toString();
    }

    private void answer(String json) {
        server.enqueue(new MockResponse().setBody(compress(json)));
    }

    private static JSONArray list(String json) throws Exception {
        return new JSONObject(json).getJSONArray("list");
    }

    @Test
    public void lzwDecodesRepeatsAndCodesNotYetInTheDictionary() {
        // Covers empty input, one char, a classic repeating sample, a run that uses codes right
        // after making them, and JSON text.
        for (String text : new String[]{"", "x", "TOBEORNOTTOBEORTOBEORNOT", "aaaaaaaaaa", "{\"\":{\"\":[]}}"}) {
            assertEquals(text, LzwDecoder.decompress(compress(text)));
        }
        // Ten a's become the four codes a, 256, 257 and 258, which stand for a, aa, aaa and aaaa.
        assertTrue(compress("aaaaaaaaaa").length() < 10);
    }

    @Test
    public void homeListsFiveCategoriesWithFilters() throws Exception {
        JSONObject home = new JSONObject(living.homeContent(true));
        assertEquals(5, home.getJSONArray("class").length());
        assertEquals(1, home.getJSONObject("filters").length());
    }

    @Test
    public void categoryPostsForTheGroupAndListsItsChannels() throws Exception {
        answer("{\"\":{\"\":[{\"\":\"City News\"},{\"\":\"World Report\"}]}}");
        // Category 10, page 2. The request checked below is a POST to /102, the id followed by the
        // page.
        JSONArray vods = list(living.categoryContent("10", "2", false, new HashMap<>()));
        assertEquals(2, vods.length());
        assertEquals("1City News", vods.getJSONObject(0).getString("vod_id"));
        assertEquals("World Report", vods.getJSONObject(1).getString("vod_name"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/102", request.getPath());
    }

    @Test
    public void categoryKeepsThePageTokenForTheNextPageOnly() throws Exception {
        answer("{\"\":{\"\":[{\"\":\"City News\"}]}}");
        living.categoryContent("10", "1", false, new HashMap<>());
        // Page one of this or another category starts without the kept token.
        answer("{\"\":{\"\":[{\"\":\"City News\"}]}}");
        assertEquals(1, list(living.categoryContent("20", "1", false, new HashMap<>())).length());
        // The kept token is URL-decoded with the hidden charset name before the next request.
        assertThrows(UnsupportedEncodingException.class, () -> living.categoryContent("20", "2", false, new HashMap<>()));
        // Only two requests reach the server, so the page-two call throws before it sends
        // anything.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void detailGivesThePlayLines() throws Exception {
        answer("{\"\":{\"\":[{\"\":[{\"\":\"http://a/1.m3u8\"}]},{\"\":[{\"\":\"http://b/1.m3u8\"}]}]}}");
        JSONObject vod = list(living.detailContent(Collections.singletonList("1City News"))).getJSONObject(0);
        assertEquals("/1C", server.takeRequest().getPath());
        // Names and separators are hidden strings, so each episode is its address twice, lines joined as they are.
        assertEquals("http://a/1.m3u8http://a/1.m3u8http://b/1.m3u8http://b/1.m3u8", vod.getString("vod_play_url"));
        // vod_play_from is expected to be the two line arrays' JSON texts placed end to end.
        assertEquals(new JSONArray("[{\"\":\"http://a/1.m3u8\"}]") + new JSONArray("[{\"\":\"http://b/1.m3u8\"}]").toString(), vod.getString("vod_play_from"));
    }

    @Test
    public void searchMergesTheFourAnswers() throws Exception {
        // Four answers, one per request a search is expected to make, each carrying a distinct
        // name so the merge order can be checked.
        for (int i = 0; i < 4; i++) answer("{\"\":{\"\":[{\"\":\"News " + i + "\"}]}}");
        JSONArray vods = list(living.searchContent("news", false));
        assertEquals(4, vods.length());
        assertEquals("News 3", vods.getJSONObject(3).getString("vod_name"));
        // takeRequest gives the earliest request, which is expected at the keyword's path.
        assertEquals("/news", server.takeRequest().getPath());
    }

    @Test
    public void searchEndsEmptyWhenTheSiteFails() throws Exception {
        // The site first answers 500 four times, then the server is shut down so connections fail.
        // Both cases must end in an empty list rather than an exception.
        for (int i = 0; i < 4; i++) server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        assertEquals(0, list(living.searchContent("news", false)).length());
        server.shutdown();
        assertEquals(0, list(living.searchContent("news", false)).length());
    }

    @Test
    public void playAnswersTheAddress() throws Exception {
        // No answer is queued; the address is expected back unchanged as url.
        JSONObject play = new JSONObject(living.playerContent("", "http://a/1.m3u8", Collections.emptyList()));
        assertEquals("http://a/1.m3u8", play.getString("url"));
    }
}

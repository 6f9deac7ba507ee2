/*
 * Checks SearchService when no server answers: a not-found vod, empty play lists, failed sign-in,
 * reset, and player results that change once a value is kept in preferences. setUp gives Init the
 * Robolectric application so that preferences and files resolve.
 */
package com.github.ralmelia.spider.merge.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.CommonUtil;
import com.github.ralmelia.spider.merge.util.RedirectResolver;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {
    private final SearchService service = SearchService.getInstance();

    @Before
    public void setUp() {
        Init.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void getVodDetailFallsBackWithoutAShareToken() {
        Gson gson = new Gson();
        // Compared as Gson JSON, field by field, so the fallback must match createNotFoundVod
        // exactly.
        assertEquals(gson.toJson(CommonUtil.createNotFoundVod()), gson.toJson(service.getVodDetail("share1", "file1", "")));
    }

    @Test
    public void buildPlayerResultNeedsAKeptToken() {
        assertEquals("{\"msg\":\"\"}", service.buildPlayerResult(new String[]{"s", "f"}));
        RedirectResolver.putPref("", "tok");
        // Once a value is kept, the answer is expected to become a player result with an empty url
        // list and parse 0.
        assertEquals("{\"url\":[],\"header\":{\"\":\"\"},\"parse\":0}", service.buildPlayerResult(new String[]{"s", "f"}));
        RedirectResolver.putPref("", "tok");
        // With five parts, the expected proxy address ends with the fourth and fifth parts joined,
        // here pq.
        assertTrue(service.buildPlayerResult(new String[]{"s", "f", "x", "p", "q"}).endsWith("\"proxy\":\"http://127.0.0.1:9978/proxypq\"}"));
    }

    @Test
    public void signInFailsWithoutAnAnswer() throws Exception {
        // Nothing answers, so the sign-in payload is expected to be null and the session check to
        // fail.
        assertNull(service.buildAuthPayload());
        assertFalse(service.checkSession(new JSONObject("{\"code\":\"1\",\"request_id\":\"2\"}")));
    }

    @Test
    public void resetForgetsTheKeptSession() {
        RedirectResolver.putPref("", "x");
        // reset is expected to clear the kept value back to the empty default.
        service.reset();
        assertEquals("", RedirectResolver.getPref(""));
    }

    @Test
    public void playListsAreEmptyWithoutAnAnswer() {
        assertTrue(service.getPlayList("s", "f", "").isEmpty());
        assertTrue(service.getEpisodeList("s", "f", "", true).isEmpty());
    }
}

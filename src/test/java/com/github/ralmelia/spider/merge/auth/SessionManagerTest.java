/*
 * Checks SessionManager without any server: listing a share, resolving playback, sign-in and
 * session state. The tests switch between outcomes by writing a value through RedirectResolver,
 * and setUp hands Init the Robolectric application so those preferences exist.
 */
package com.github.ralmelia.spider.merge.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.RedirectResolver;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final SessionManager manager = SessionManager.getInstance();

    @Before
    public void setUp() {
        Init.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void buildListNamesTheShareAndGivesItsPlayLinesForAnEmptyListing() {
        // The share key is asked at an address that starts with a time stamp, so no FileEntry listing comes back.
        assertEquals("{\"vod_id\":\"share1\",\"vod_name\":\"share1\",\"vod_remarks\":\"\",\"vod_content\":\"\",\"vod_play_from\":\"\",\"vod_play_url\":\"\"}",
                new Gson().toJson(manager.buildList("share1", "pwd", "")));
    }

    @Test
    public void resolvePlaybackNeedsAKeptSession() {
        assertEquals("{\"msg\":\"\"}", manager.resolvePlayback(new String[]{"a", "b", "c"}));
        RedirectResolver.putPref("", "tok");
        // With a value kept, the expected msg is the JSON parser's error for empty input, so an
        // empty answer still ends in a msg result rather than an exception.
        assertEquals("{\"msg\":\"End of input at character 0 of \"}", manager.resolvePlayback(new String[]{"a", "b", "c"}));
    }

    @Test
    public void signInFailsWithoutAnAnswer() {
        // Both are static calls and are expected to report failure when nothing answers.
        assertFalse(SessionManager.loadCaptcha());
        assertFalse(SessionManager.login());
    }

    @Test
    public void sessionIsTheKeptToken() {
        assertFalse(manager.hasSession());
        // With nothing kept, getSavedToken is expected to give null, even though getPref itself
        // defaults to an empty string.
        assertNull(manager.getSavedToken());
        RedirectResolver.putPref("", "tok");
        assertTrue(manager.hasSession());
    }
}

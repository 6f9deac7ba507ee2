package com.github.ralmelia.spider.merge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.github.ralmelia.spider.Init;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {
    @Before
    public void setUp() {
        Init.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void entriesHandOutAPlainKeptValueOnce() {
        // Its key is hidden (empty), so storing cannot encode and a plain kept value is read once, then cleared.
        assertFalse(ConfigCache.storeFirstEntry("v"));
        RedirectResolver.putPref("", "v");
        assertEquals("v", ConfigCache.readSecondEntry());
        assertNull(ConfigCache.readThirdEntry());
    }

    @Test
    public void importRemoteConfigFailsWithoutAnAnswer() {
        assertFalse(ConfigCache.importRemoteConfig(""));
        assertFalse(ConfigCache.importRemoteConfig("http://127.0.0.1:1/c.json"));
    }
}

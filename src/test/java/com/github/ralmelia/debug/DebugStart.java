/*
 * Calls MainActivityTest.press with the system properties site, button and arg, then prints what
 * the screen shows. If play is set, it also builds a Living on the same site and prints its
 * playerContent answer for that address.
 */
package com.github.ralmelia.debug;

import com.github.ralmelia.spider.Living;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric (its host here) on the site address, presses one button
 * with an argument and prints the screen; with -Dplay it also asks Living for a play address as the host does.
 * Not a test: run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugStart {
    @Test
    public void start() {
        // Each setting is a -D property. site defaults to a local port and button to Home, so one
        // run presses one button.
        String site = System.getProperty("site", "http://127.0.0.1:8123/");
        String button = System.getProperty("button", "Home");
        System.out.println(button + " shows: " + MainActivityTest.press(site, button, System.getProperty("arg", "")));
        String play = System.getProperty("play");
        if (play != null) {
            Living living = new Living();
            // init receives null as its first argument, the same way LivingTest sets up Living.
            living.init(null, site);
            System.out.println("Play answers: " + living.playerContent("", play, Collections.emptyList()));
        }
    }
}

/*
 * A demo spider that logs its own home answer; without an override, that answer is the base empty
 * text.
 */
package com.github.ralmelia.spider;

import com.github.ralmelia.crawler.SpiderDebug;

/** A demo spider (reached from JsDemoTask type 2). */
public final class JSDemo extends com.github.ralmelia.crawler.Spider {

    public static void runDemo(JSDemo demo) {
        SpiderDebug.log(demo.homeContent(false));
    }
}

/*
 * Holds an app list's address and its home text, which stays "" until loadHome's background fetch
 * finishes.
 */
package com.github.ralmelia.spider;

import com.github.ralmelia.spider.merge.net.HttpClient;

/** An app list (reached from HandlerTask type 3 and JsDemoTask type 3). */
public final class Market {
    public final String url;
    public String home = "";

    public Market(String url) {
        this.url = url;
    }

    /** Loads the home list in the background. */
    public static void loadHome(Market market) {
        // HttpClient.get answers "" on failure, so a failed load leaves home empty.
        Init.execute(() -> market.home = HttpClient.get(market.url, null));
    }
}

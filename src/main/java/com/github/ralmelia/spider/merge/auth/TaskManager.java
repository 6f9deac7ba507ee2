/*
 * Keeps the state of one page load: the raw text, the parsed page, extra params and a done flag.
 * refresh clears done and starts an InitTask on the background pool. onPageLoaded stores the text
 * and then the page, and complete sets done.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.data.PageData;

import java.util.HashMap;
import java.util.Map;

/** Loads a page and keeps what it holds (reached from the type-0 cases of the auth tasks and from InitTask). */
public final class TaskManager {
    public PageData page;
    public String text;
    /**
     * A raw map; handleParams adds to it, and a later key replaces an earlier one.
     */
    public final Map params = new HashMap();
    public boolean done;

    public static void refresh(TaskManager manager) {
        // Cleared before the task starts, so a reader never sees the previous load's done flag
        // while this load runs.
        manager.done = false;
        Init.execute(new InitTask(manager, 1));
    }

    public static void onPageLoaded(TaskManager manager, String text, PageData page) {
        handleText(manager, text);
        applyPage(manager, page);
    }

    public static void applyPage(TaskManager manager, PageData page) {
        manager.page = page;
    }

    public static void handleText(TaskManager manager, String text) {
        manager.text = text;
    }

    public static void handleParams(TaskManager manager, Map params) {
        manager.params.putAll(params);
    }

    public static void complete(TaskManager manager) {
        manager.done = true;
    }
}

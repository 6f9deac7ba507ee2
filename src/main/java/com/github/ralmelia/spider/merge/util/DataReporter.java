/*
 * report shows a cookie dialog whose OK button leads to handleInput, which saves prefix plus typed
 * text through CookieStore. Separately, the records list gathers report maps: handleStart resets
 * the list, handleUpdate and handleSelect add to it, and handleFinish adds its map and then
 * flushes every kept map as JSON to SpiderDebug's log. One shared instance comes from getInstance.
 */
package com.github.ralmelia.spider.merge.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Init;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Asks the user for the file-share cookie, and keeps small reports (maps) until they are sent to the log. */
public final class DataReporter {
    /**
     * Synchronized because maps can be recorded from any thread. flush still locks the list
     * explicitly while iterating, as synchronizedList requires.
     */
    private final List<Map> records = Collections.synchronizedList(new ArrayList<>());

    public static DataReporter getInstance() {
        return InstanceHolder.instance;
    }

    /** Shows an input dialog for the cookie on the main thread; its OK keeps the typed text. */
    public void report(Map map) {
        // Dialogs must be built on the main thread. Calls from any other thread hand a
        // TaskRunnable to Init.run and return at once, without waiting for the user's answer.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Init.run(new TaskRunnable(this, map, 1));
            return;
        }
        Activity activity = Init.activity();
        EditText input = new EditText(activity);
        // The prefix is the map's first value in iteration order, or "" when the map is empty. An
        // empty map therefore keeps exactly what the user types.
        String prefix = map.isEmpty() ? "" : String.valueOf(map.values().iterator().next());
        new AlertDialog.Builder(activity).setTitle("Cookie").setView(input)
                .setPositiveButton(android.R.string.ok, new InputDialogClickListener(this, input, prefix))
                .setNegativeButton(android.R.string.cancel, new MapCancelListener(this, map)).show();
    }

    /** Keeps the typed cookie, after the given prefix. */
    public static void handleInput(DataReporter owner, String prefix, EditText editText) {
        // Only the typed part is trimmed. An empty entry with an empty prefix stores an empty
        // cookie.
        CookieStore.setCookie(prefix + editText.getText().toString().trim());
    }

    public void record(Map map) {
        records.add(map);
    }

    public static void send(DataReporter owner, Map map) {
        SpiderDebug.log(new JSONObject(map).toString());
    }

    /** Sends every kept report and forgets them. */
    public static void flush(DataReporter owner) {
        // Holds the list's own lock so that no map can be added between the sends and the clear
        // and then be lost.
        synchronized (owner.records) {
            for (Map map : owner.records) send(owner, map);
            owner.records.clear();
        }
    }

    public static void handleStart(DataReporter owner, Map map) {
        // Forgets any earlier unsent maps before keeping the new one.
        owner.records.clear();
        owner.record(map);
    }

    public static void handleUpdate(DataReporter owner, Map map) {
        owner.record(map);
    }

    public static void handleFinish(DataReporter owner, Map map) {
        owner.record(map);
        // The finishing map is recorded first so that it is sent together with the rest.
        flush(owner);
    }

    public static void handleDispatch(DataReporter owner, Map map) {
        send(owner, map);
    }

    /** Sends the report on a background thread. */
    public static void handleTask(DataReporter owner, Map map) {
        // Returns before the log write happens.
        Init.execute(() -> send(owner, map));
    }

    /** Drops the report that was turned down. */
    public static void handleCancel(DataReporter owner, Map map) {
        // List.remove compares with equals and drops only the first match, so an earlier equal map
        // goes instead if it comes first.
        owner.records.remove(map);
    }

    public static void handleOk(DataReporter owner, Map map) {
        owner.records.remove(map);
        send(owner, map);
    }

    public static void handleAction(DataReporter owner, Map map, String action) {
        // Writes into the caller's map, so the map must be mutable, and any earlier action entry
        // is overwritten.
        map.put("action", action);
        send(owner, map);
    }

    public static void handleSelect(DataReporter owner, Map map, String type) {
        // Changes the caller's map before keeping it, so later edits to that map also change the
        // kept record.
        map.put("type", type);
        owner.record(map);
    }
}

/*
 * Wraps a deferred call: type 0 applies a PageData to a TaskManager, and any other type records
 * the Map in second on the DataReporter in first through its instance method record rather than a
 * static helper.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.merge.data.PageData;
import com.github.ralmelia.spider.merge.util.DataReporter;

import java.util.Map;

public final class MapPutTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public MapPutTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                TaskManager.applyPage((TaskManager) first, (PageData) second);
                return;
            default:
                ((DataReporter) first).record((Map) second);
        }
    }
}

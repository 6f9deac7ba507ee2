/*
 * Wraps a deferred two-argument call: type 0 applies the PageData in second to the TaskManager in
 * first, and any other type sends the Map in second through DataReporter.send on the DataReporter
 * in first.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.merge.data.PageData;
import com.github.ralmelia.spider.merge.util.DataReporter;

import java.util.Map;

public final class MapPairTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public MapPairTask(Object first, Object second, int type) {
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
                DataReporter.send((DataReporter) first, (Map) second);
        }
    }
}

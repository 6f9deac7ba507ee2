/*
 * Runnable pairing a DataReporter and a map with an action code: 0 runs DataReporter.handleTask,
 * and any other value calls owner.report with the map.
 */
package com.github.ralmelia.spider.merge.util;

import java.util.Map;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final DataReporter owner;
    public final Map map;

    public TaskRunnable(DataReporter handler, Map map, int id) {
        action = id;
        owner = handler;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                DataReporter.handleTask(owner, map);
                break;
            default:
                owner.report(map);
                break;
        }
    }
}

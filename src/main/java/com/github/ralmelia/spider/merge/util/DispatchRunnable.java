/*
 * Wraps a DataReporter, a map and an action code for later execution: 0 runs handleDispatch, 1
 * runs owner.report, and any other value runs handleFinish.
 */
package com.github.ralmelia.spider.merge.util;

import java.util.Map;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final DataReporter owner;
    public final Map map;

    public DispatchRunnable(DataReporter handler, Map map, int id) {
        action = id;
        owner = handler;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                DataReporter.handleDispatch(owner, map);
                break;
            case 1:
                owner.report(map);
                break;
            default:
                DataReporter.handleFinish(owner, map);
                break;
        }
    }
}

/*
 * Runs one of five actions on a single target picked by type: refresh a TaskManager, run
 * MainActivity's search test, refresh a Bili login, apply a Config through Config.applyOnMain, or
 * flush a DataReporter. The target must have the class its type expects, or the cast in run throws
 * ClassCastException.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.debug.MainActivity;
import com.github.ralmelia.spider.Bili;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.util.DataReporter;

public final class DispatchTask implements Runnable {
    public final Object target;
    public final int type;

    public DispatchTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                TaskManager.refresh((TaskManager) target);
                return;
            case 1:
                ((MainActivity) target).testSearch();
                return;
            case 2:
                Bili.refreshLogin((Bili) target);
                return;
            case 3:
                Config.applyOnMain((Config) target);
                return;
            default:
                DataReporter.flush((DataReporter) target);
        }
    }
}

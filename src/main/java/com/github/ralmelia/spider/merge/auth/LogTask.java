/*
 * Runs one of four actions on the stored target by type: complete a TaskManager, write a LogEntry
 * to the log file, refresh a MainActivity view, or add an ActivityButtonInjector button.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.debug.MainActivity;
import com.github.ralmelia.spider.merge.data.LogEntry;
import com.github.ralmelia.spider.merge.util.ActivityButtonInjector;
import com.github.ralmelia.spider.merge.util.Codec;

public final class LogTask implements Runnable {
    public final Object target;
    public final int type;

    public LogTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                TaskManager.complete((TaskManager) target);
                return;
            case 1: {
                LogEntry entry = (LogEntry) target;
                // The entry's toString text is what gets written, to the file that the shared
                // Storage.instance reports through logFile().
                Codec.write(Storage.instance.logFile(), entry.toString());
                return;
            }
            case 2:
                MainActivity.refreshView((MainActivity) target);
                return;
            default:
                ActivityButtonInjector.addButton((ActivityButtonInjector) target);
        }
    }
}

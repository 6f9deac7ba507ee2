/*
 * Picks one of four actions for the stored target by type: refresh a TaskManager, run
 * MainActivity's category test, start a Config job, or show the target, cast to String, as a
 * message.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.debug.MainActivity;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.jobs.ConfigTask;
import com.github.ralmelia.spider.merge.util.MessageHelper;

public final class ThreadTask implements Runnable {
    public final Object target;
    public final int type;

    public ThreadTask(Object target, int type) {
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
                ((MainActivity) target).testCategory();
                return;
            case 2: {
                Config config = (Config) target;
                // The ConfigTask of type 1 runs on a freshly started thread, so run returns
                // without waiting for it to finish.
                new Thread(new ConfigTask(config, 1)).start();
                return;
            }
            default:
                MessageHelper.show((String) target);
        }
    }
}

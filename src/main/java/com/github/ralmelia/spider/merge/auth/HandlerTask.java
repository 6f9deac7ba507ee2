/*
 * Picks one of four actions for the stored target by type: TaskManager refresh, MainActivity home
 * test, a Config update, or Market.loadHome for any other type.
 */
package com.github.ralmelia.spider.merge.auth;

import android.os.Handler;
import android.os.Looper;

import com.github.ralmelia.debug.MainActivity;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Market;

public final class HandlerTask implements Runnable {
    public final Object target;
    public final int type;

    public HandlerTask(Object target, int type) {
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
                ((MainActivity) target).testHome();
                return;
            case 2: {
                Config config = (Config) target;
                // Type 2 does not touch the Config here; it posts a DispatchTask of type 3 to the
                // main looper, so Config.applyOnMain runs on the main thread whichever thread ran
                // this task.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(config, 3));
                return;
            }
            default:
                Market.loadHome((Market) target);
        }
    }
}

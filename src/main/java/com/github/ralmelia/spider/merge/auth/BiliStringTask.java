/*
 * Packs one of two deferred calls into a Runnable: type 0 gives the String in second to
 * TaskManager.handleText, and any other type gives the BiliCallback in second to
 * Bili.notifyCallback; fields that don't match the type fail the casts in run.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.Bili;
import com.github.ralmelia.spider.merge.bili.BiliCallback;

public final class BiliStringTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public BiliStringTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                TaskManager.handleText((TaskManager) first, (String) second);
                return;
            default:
                Bili.notifyCallback((Bili) first, (BiliCallback) second);
        }
    }
}

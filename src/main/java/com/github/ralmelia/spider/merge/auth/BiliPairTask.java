/*
 * Packs one of two deferred calls into a Runnable, chosen by type: 0 applies the PageData in
 * second to the TaskManager in first, and any other value passes the BiliCallback in second to
 * Bili.invokeCallback on the Bili in first.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.Bili;
import com.github.ralmelia.spider.merge.bili.BiliCallback;
import com.github.ralmelia.spider.merge.data.PageData;

public final class BiliPairTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public BiliPairTask(Object first, Object second, int type) {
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
                Bili.invokeCallback((Bili) first, (BiliCallback) second);
        }
    }
}

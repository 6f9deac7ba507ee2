/*
 * Packs two untyped arguments and an action code into a Runnable. On run, codes 0, 1 and 2 go to
 * DataReporter.handleStart, handleUpdate and handleFinish, and any other code goes to
 * Bili.handleCallback. The casts happen only when run executes, so a wrong argument type surfaces
 * as ClassCastException on the executing thread.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.Bili;
import com.github.ralmelia.spider.merge.bili.BiliCallback;

import java.util.Map;

public final class ArgRunnable implements Runnable {

    public final int action;
    public final Object arg1;
    public final Object arg2;

    /**
     * The parameter order (value, args, type) differs from the other runnables, which take
     * (handler, map, id).
     */
    public ArgRunnable(Object value, Object args, int type) {
        action = type;
        arg1 = value;
        arg2 = args;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                DataReporter.handleStart((DataReporter) arg1, (Map) arg2);
                break;
            case 1:
                DataReporter.handleUpdate((DataReporter) arg1, (Map) arg2);
                break;
            case 2:
                DataReporter.handleFinish((DataReporter) arg1, (Map) arg2);
                break;
            default:
                Bili.handleCallback((Bili) arg1, (BiliCallback) arg2);
                break;
        }
    }
}

/*
 * Chooses by type among five actions on the stored target: refresh a TaskManager, run
 * MainActivity's detail test, run a JSDemo, queue a Market home load, or show an
 * ActivityButtonInjector's found text.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.debug.MainActivity;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.JSDemo;
import com.github.ralmelia.spider.Market;
import com.github.ralmelia.spider.merge.util.ActivityButtonInjector;

public final class JsDemoTask implements Runnable {
    public final Object target;
    public final int type;

    public JsDemoTask(Object target, int type) {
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
                ((MainActivity) target).testDetail();
                return;
            case 2:
                JSDemo.runDemo((JSDemo) target);
                return;
            case 3: {
                Market market = (Market) target;
                // Type 3 does not load directly: it hands Init.run a HandlerTask of type 3, which
                // in turn calls Market.loadHome on the same Market.
                Init.run(new HandlerTask(market, 3));
                return;
            }
            default:
                ActivityButtonInjector.showFoundText((ActivityButtonInjector) target);
        }
    }
}

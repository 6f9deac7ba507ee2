/*
 * Click handler that, on every click, hands a new JsDemoTask built from the stored injector to
 * Init.run.
 */
package com.github.ralmelia.spider.merge.util;

import android.view.View;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.auth.JsDemoTask;

public final class TaskClickListener implements View.OnClickListener {

    /**
     * Injector given at construction and passed into each task this listener creates.
     */
    public final ActivityButtonInjector injector;

    public TaskClickListener(ActivityButtonInjector self) {
        this.injector = self;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View arg) {
        Init.run(new JsDemoTask(injector, 4));
    }
}

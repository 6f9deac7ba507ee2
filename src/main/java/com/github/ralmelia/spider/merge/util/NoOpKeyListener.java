/*
 * One shared key listener that passes every key event to SearchDialog.handleContentKey and returns
 * its answer; a true answer consumes the key.
 */
package com.github.ralmelia.spider.merge.util;

import android.view.KeyEvent;
import android.view.View;

public final class NoOpKeyListener implements View.OnKeyListener {
    public static final NoOpKeyListener INSTANCE = new NoOpKeyListener();

    private NoOpKeyListener() {}

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return SearchDialog.handleContentKey(keyCode, event);
    }
}

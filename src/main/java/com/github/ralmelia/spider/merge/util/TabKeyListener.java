/*
 * Sends each key event to SearchDialog.handleTabKey with the held tab row and returns that answer,
 * so a true answer consumes the key before the view handles it.
 */
package com.github.ralmelia.spider.merge.util;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class TabKeyListener implements View.OnKeyListener {

    private final LinearLayout tabLayout;

    public TabKeyListener(LinearLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return SearchDialog.handleTabKey(tabLayout, keyCode, event);
    }
}

/*
 * One shared Runnable with no state of its own. Everything it touches is read from SearchDialog's
 * static scrollView at the moment it runs.
 */
package com.github.ralmelia.spider.merge.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Focuses the first item of the dialog's list. */
public final class UiTasks implements Runnable {
    public static final UiTasks INSTANCE = new UiTasks();

    private UiTasks() {}

    @Override
    public final void run() {
        // Touches views, so it must run on the main thread after the list is filled. A first child
        // that is not a LinearLayout throws ClassCastException.
        LinearLayout list = (LinearLayout) SearchDialog.scrollView.getChildAt(0);
        // A missing list ends the loop without error; children that are not focusable TextViews
        // are skipped.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && child.isFocusable()) {
                child.requestFocus();
                return;
            }
        }
    }
}

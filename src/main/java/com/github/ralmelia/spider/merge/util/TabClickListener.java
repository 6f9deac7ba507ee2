/*
 * Holds a tab's index together with the scroll view, tab row, context and fixed tab width, and
 * passes them all to SearchDialog.selectTab on click. The clicked view is not passed on, so each
 * tab needs a listener built with its own index.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class TabClickListener implements View.OnClickListener {

    private final int index;
    private final ScrollView scrollView;
    private final LinearLayout tabLayout;
    private final Context context;
    private final int fixedTabWidth;

    public TabClickListener(int index, ScrollView scrollView, LinearLayout tabLayout, Context context, int fixedTabWidth) {
        this.index = index;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.context = context;
        this.fixedTabWidth = fixedTabWidth;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchDialog.selectTab(index, scrollView, tabLayout, context, fixedTabWidth);
    }
}

/*
 * Passes each focus change to SearchDialog.updateTabFocus, with the tab row it was built for and
 * the new focus state; which view changed is not passed on.
 */
package com.github.ralmelia.spider.merge.util;

import android.view.View;
import android.widget.LinearLayout;

public final class TabFocusListener implements View.OnFocusChangeListener {

    private final LinearLayout tabLayout;

    public TabFocusListener(LinearLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchDialog.updateTabFocus(tabLayout, hasFocus);
    }
}

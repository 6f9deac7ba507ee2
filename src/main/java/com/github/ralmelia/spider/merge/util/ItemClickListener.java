/*
 * Holds one list item's keyword, index and detail and forwards them to SearchDialog.searchItem on
 * click. The clicked view is not passed on, so each item needs a listener built with its own
 * values.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.Context;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    private final String keyword;
    private final Context context;
    private final int index;
    private final String detail;

    public ItemClickListener(String keyword, Context context, int index, String detail) {
        this.keyword = keyword;
        this.context = context;
        this.index = index;
        this.detail = detail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchDialog.searchItem(keyword, context, index, detail);
    }
}

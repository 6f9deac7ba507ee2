/*
 * On click, passes the search box and context it was built with to SearchDialog.startSearch. Which
 * view was clicked does not matter, only the held box and context.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public final class SearchClickListener implements View.OnClickListener {

    private final EditText searchEditText;
    private final Context context;

    public SearchClickListener(EditText searchEditText, Context context) {
        this.searchEditText = searchEditText;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchDialog.startSearch(searchEditText, context);
    }
}

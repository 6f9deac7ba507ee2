/*
 * Dialog click listener that forwards its DataReporter, map and a fixed string to
 * DataReporter.handleAction. The clicked button index is ignored.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.DialogInterface;

import java.util.Map;

public final class MapStringActionListener implements DialogInterface.OnClickListener {
    public final DataReporter owner;
    public final Map map;
    public final String key;

    /**
     * The constructor parameter named action is what is stored in key and passed to handleAction.
     */
    public MapStringActionListener(DataReporter handler, Map map, String action) {
        owner = handler;
        this.map = map;
        key = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DataReporter.handleAction(owner, map, key);
    }
}

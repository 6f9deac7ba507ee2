/*
 * Dialog click listener that forwards its DataReporter, map and a fixed string to
 * DataReporter.handleSelect, whatever button was pressed.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.DialogInterface;

import java.util.Map;

public final class MapStringListener implements DialogInterface.OnClickListener {
    public final DataReporter owner;
    public final Map map;
    public final String key;

    /**
     * The constructor parameter type is stored as key.
     */
    public MapStringListener(DataReporter handler, Map map, String type) {
        owner = handler;
        this.map = map;
        key = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DataReporter.handleSelect(owner, map, key);
    }
}

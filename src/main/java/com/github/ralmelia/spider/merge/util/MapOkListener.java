/*
 * Dialog click listener that ignores which button and dialog fired and always forwards its stored
 * DataReporter and map to DataReporter.handleOk.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.DialogInterface;

import java.util.Map;

public final class MapOkListener implements DialogInterface.OnClickListener {
    public final DataReporter owner;
    public final Map map;

    public MapOkListener(DataReporter handler, Map map) {
        owner = handler;
        this.map = map;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DataReporter.handleOk(owner, map);
    }
}

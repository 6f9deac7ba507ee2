/*
 * When the dialog shows, clears FLAG_NOT_FOCUSABLE on the given layout params and reapplies them
 * to the window, so the window can take focus only after it is on screen.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

/** Makes the dialog's window focusable once it is shown. */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    private final WindowManager.LayoutParams params;
    private final Window window;

    public DialogShowListener(WindowManager.LayoutParams params, Window window) {
        this.params = params;
        this.window = window;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        // Changing params alone does nothing until setAttributes pushes them back to the window.
        params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(params);
    }
}

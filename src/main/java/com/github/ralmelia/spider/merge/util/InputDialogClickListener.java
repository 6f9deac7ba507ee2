/*
 * Dialog button listener that schedules DataReporter.handleInput through Init.execute, passing the
 * prefix and the EditText, when the field is non-empty.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.github.ralmelia.spider.Init;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final DataReporter handler;
    public final EditText editText;
    public final String prefix;

    public InputDialogClickListener(DataReporter handler, EditText editText, String prefix) {
        this.handler = handler;
        this.editText = editText;
        this.prefix = prefix;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Empty text makes the click do nothing. The EditText reference itself is passed on, so
        // handleInput sees the field as it is when the task runs.
        if (!TextUtils.isEmpty(editText.getText().toString()))
            Init.execute(() -> DataReporter.handleInput(handler, prefix, editText));
    }
}

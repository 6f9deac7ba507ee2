/*
 * Shows a short toast with a fixed message on Init.activity(); SourceLoadTask posts this shared
 * instance through Init.run after the export request succeeds.
 */
package com.github.ralmelia.spider.merge.util;

import android.widget.Toast;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.text.StringDecoder;

public final class SuccessToastRunnable implements Runnable {
    public static final SuccessToastRunnable INSTANCE =
            new SuccessToastRunnable();

    private SuccessToastRunnable() {}

    @Override
    public final void run() {
        Toast.makeText(Init.activity(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                Toast.LENGTH_SHORT).show();
    }
}

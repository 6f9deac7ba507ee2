/*
 * Type 0 refreshes the owning TaskManager; any other type fetches a page over HTTP, parses it into
 * PageData and hands both forms back to the manager.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.text.StringDecoder;
import com.github.ralmelia.spider.merge.data.PageData;
import com.github.ralmelia.spider.merge.net.HttpClient;

public final class InitTask implements Runnable {
    public final TaskManager owner;
    public final int type;

    public InitTask(TaskManager owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                TaskManager.refresh(owner);
                return;
            default: {
                TaskManager manager = owner;

                String address = StringDecoder.decode(new byte[] {}, new byte[] {});

                String loadPage = HttpClient.get(address, null);
                PageData kv = PageData.parse(loadPage).normalize().build();

                // onPageLoaded is reached through Init.run rather than called directly, and
                // receives both the raw response text and the normalized, built PageData.
                Init.run(() -> TaskManager.onPageLoaded(manager, loadPage, kv));
            }
        }
    }
}

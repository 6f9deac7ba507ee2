/*
 * Loads entries for one SearchDialog tab on a background thread. A server with a particular prefix
 * causes the tab's current items to be packed into JSON and saved as a preference, after which a
 * request is sent through a proxy URL. Any other server has its list fetched through SourceParser.
 * onPostExecute stores a non-null list in SearchDialog.itemsByTab and refreshes the dialog when
 * needed.
 */
package com.github.ralmelia.spider.merge.util;

import android.content.Context;
import android.os.AsyncTask;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.Delimiters;
import com.github.ralmelia.spider.merge.net.HttpClient;
import com.github.ralmelia.spider.merge.text.StringDecoder;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class SourceLoadTask extends AsyncTask<String, Void, String[]> {
    private Context context;
    /**
     * Selects fetchCategory instead of searchSource, and also forces a refresh and scroll once
     * results arrive.
     */
    private boolean allowMulti;
    /**
     * Slot in SearchDialog.itemsByTab that is read on the export path and replaced with results.
     */
    private int index;

    public SourceLoadTask(Context context, int index, boolean allowMulti) {
        this.context = context;
        this.index = index;
        this.allowMulti = allowMulti;
    }

    @Override
    protected String[] doInBackground(String... params) {
        // params needs at least two elements; this indexing is outside the try, so a shorter array
        // throws instead of showing the failure toast.
        String server = params[0];
        String path = params[1];

        SpiderDebug.log(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(server)
                .append(Delimiters.decode(""))
                .append(path)
                .toString());
        try {
            if (server.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                JSONObject obj = new JSONObject();
                String[] items = SearchDialog.itemsByTab[this.index];
                JSONArray arr = new JSONArray();
                for (String item : items) {
                    arr.put(item);
                }

                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arr);
                RedirectResolver.putPref(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        obj.toString());

                String formatted = String.format(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        SpiderHelper.getSignature(),
                        server);
                // The inner URL is encoded before it goes into the outer format, so its reserved
                // characters stay inside that string's value.
                String origin = String.format(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Proxy.getOriginUrl(),
                        URLEncoder.encode(formatted, StringDecoder.decode(new byte[]{}, new byte[]{})));

                // The response is ignored; only an exception, which reaches the catch, marks
                // failure.
                HttpClient.get(origin, null);
                Init.run(SuccessToastRunnable.INSTANCE);
            } else {
                java.util.List<String> results = this.allowMulti
                        ? SourceParser.fetchCategory(server, path)
                        : SourceParser.searchSource(server, path);
                // Only this branch returns data; the export path and failures return null, so
                // onPostExecute leaves the tab unchanged.
                return results.toArray(new String[0]);
            }
        } catch (Exception e) {
            SpiderDebug.log(new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(e.getMessage())
                    .toString());
            Init.run(FailureToastRunnable.INSTANCE);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (result != null) {
            SearchDialog.itemsByTab[this.index] = result;
            // A single-tab load refreshes only if its tab is showing; for example, index 2
            // finishing while selectedIndex is 0 only stores the results.
            if (this.allowMulti || this.index == SearchDialog.selectedIndex) {
                SearchDialog.refreshItems(this.context);
                if (this.allowMulti && SearchDialog.scrollView != null) {
                    // Posting defers the scroll until the scroll view has handled the refresh on
                    // the UI thread.
                    SearchDialog.scrollView.post(UiTasks.INSTANCE);
                }
            }
        }
    }
}

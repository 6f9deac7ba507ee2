/*
 * Checks whether one URL is reachable by sending a HEAD request through the client shared in
 * UrlRacer. It returns the URL only on status 200 and null otherwise, so null means "not usable"
 * to the caller. UrlRacer.fetchFirst runs many of these at once and cancels the unfinished ones by
 * interrupting them. For that reason the task checks the interrupt flag both before sending and
 * when a request fails.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Callable;

import com.github.ralmelia.spider.merge.text.StringDecoder;
import okhttp3.Request;
import okhttp3.Response;

/* Sends a HEAD request to the URL and yields it back only when it answers with 200. */
final class UrlProbeTask implements Callable<String> {

    private final String url;

    @Override // java.util.concurrent.Callable
    public String call() {
        String codeMsg;
        // If the probe was cancelled before it started, skip the network call entirely.
        if (Thread.currentThread().isInterrupted()) {
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
            return null;
        }
        Request.Builder builder = new Request.Builder();
        Response response = null;
        try {
            Request request = builder.url(this.url).head().build();
            response = UrlRacer.client.newCall(request).execute();
            // isSuccessful accepts any 2xx code, and the extra check narrows this to exactly 200,
            // so a 204 answer yields null.
            if (response.isSuccessful() && response.code() == 200) {
                Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
                codeMsg = this.url;
            } else {
                Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url + StringDecoder.decode(new byte[]{}, new byte[]{}) + response.code());
                codeMsg = null;
            }
            // Closing the response frees its connection for reuse by later probes on the shared
            // client.
            if (response != null) {
                response.close();
            }
            return codeMsg;
        } catch (IOException | IllegalArgumentException e) {
            // A failure while the thread is interrupted is treated as a cancellation and logged at
            // debug level rather than as an error; both paths return null.
            if (!Thread.currentThread().isInterrupted()) {
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url, e);
                return null;
            }
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
            return null;
        } catch (Throwable th) {
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
            }
            throw th;
        }
    }

    UrlProbeTask(String url) {
        this.url = url;
    }
}

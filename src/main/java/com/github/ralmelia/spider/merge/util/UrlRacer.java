/*
 * Races several candidate URLs and returns whichever first answers a HEAD request with 200.
 * fetchFirst submits one UrlProbeTask per URL and reads results in completion order, so a fast URL
 * wins regardless of its position in the list. Every probe shares the static OkHttpClient. Once a
 * winner, an error, or an interrupt ends the race, the remaining probes are cancelled and the pool
 * is shut down.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.github.ralmelia.spider.merge.text.StringDecoder;
import okhttp3.OkHttpClient;

public final class UrlRacer {
    static final OkHttpClient client;

    static {
        // Each probe gets up to 3 s to connect and 5 s per read, and the whole call is capped at
        // 10 s.
        OkHttpClient.Builder build = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).callTimeout(10, TimeUnit.SECONDS);
        client = build.build();
    }

    /* Probes all URLs in parallel and returns the first one that answers, or null if none does. */
    public static String fetchFirst(List<String> urls) {
        String resolveBackupUrl = null;
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        // Parallelism is capped at four: with 10 URLs, four probes run while six wait in the
        // queue; with 2 URLs, only 2 threads are made.
        int threadCount = Math.min(urls.size(), 4);
        ExecutorService executorService = Executors.newFixedThreadPool(threadCount);
        ExecutorCompletionService<String> completionService = new ExecutorCompletionService<>(executorService);
        CopyOnWriteArrayList<Future<String>> futures = new CopyOnWriteArrayList<>();
        try {
            for (String url : urls) {
                futures.add(completionService.submit(new UrlProbeTask(url)));
            }
            int i = 0;
            while (true) {
                // There is exactly one take per submitted task, so the loop never blocks on a
                // result that cannot arrive. If every probe yields null, the method returns null.
                if (i >= urls.size()) {
                    break;
                }
                // take blocks until any probe finishes. get rethrows a probe's exception as
                // ExecutionException, which ends the whole race with null even though other probes
                // were still pending.
                String result = completionService.take().get();
                if (result != null) {
                    resolveBackupUrl = result;
                    break;
                }
                i++;
            }
            return resolveBackupUrl;
        } catch (InterruptedException interruptedException) {
            // Restores the interrupt flag cleared by take, so the caller can still see the
            // interruption.
            Thread.currentThread().interrupt();
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), interruptedException);
            return null;
        } catch (ExecutionException executionException) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), executionException);
            return null;
        } finally {
            // Every probe still queued or running is cancelled with interruption, which
            // UrlProbeTask detects through its interrupt checks.
            Iterator<Future<String>> it = futures.iterator();
            while (it.hasNext()) {
                Future<String> future = it.next();
                if (!future.isDone()) {
                    future.cancel(true);
                }
            }
            executorService.shutdown();
            try {
                // Waits up to 5 s for running probes to finish, then forces the pool to stop.
                if (!executorService.awaitTermination(5, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                executorService.shutdownNow();
                // Re-asserts the interrupt that cut the wait short, after the pool has been forced
                // down.
                Thread.currentThread().interrupt();
            }
        }
    }
}

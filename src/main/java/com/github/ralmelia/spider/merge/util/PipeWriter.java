/*
 * open runs the request, then a background copy moves the response body into a PipedOutputStream
 * while the caller reads the paired PipedInputStream. The pipe's capacity, prefetchCount times
 * bufferSize bytes, bounds how far the download can run ahead of the reader. close sets the flag
 * the copy loop checks and closes the response, which ends the body read. Call open once before
 * reading and close when done.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.net.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

/** Streams an address to the host through a pipe that holds up to prefetchCount buffers read ahead. */
public final class PipeWriter {
    private final String url;
    private final Map<String, String> headers;
    private final int prefetchCount;
    private final int bufferSize;
    /**
     * Set by open and read by close; it is null until open runs.
     */
    private Response response;
    /**
     * Volatile so that the copy thread sees close's change without locking.
     */
    private volatile boolean closed;

    public PipeWriter(String url, Map<String, String> headers, int prefetchCount, int bufferSize) {
        this.url = url;
        this.headers = headers;
        this.prefetchCount = prefetchCount;
        this.bufferSize = bufferSize;
    }

    /** Starts the download; answers {code, mime, stream, headers} as the host reads them. */
    public Object[] open() throws IOException {
        response = HttpClient.execute(url, headers);
        // The capacity is prefetchCount * bufferSize bytes, for example 4 × 65536 = 262144. A
        // product of zero or less makes PipedInputStream throw IllegalArgumentException.
        PipedInputStream input = new PipedInputStream(prefetchCount * bufferSize);
        PipedOutputStream output = new PipedOutputStream(input);
        InputStream body = response.body().byteStream();
        // The copy must run on another thread, because a PipedOutputStream blocks while the pipe
        // is full and would stall a reader on the same thread.
        Init.execute(() -> copy(body, output));
        MediaType type = response.body().contentType();
        Map<String, String> out = new HashMap<>();
        for (String name : response.headers().names()) out.put(name, response.header(name));
        // A body with no content type is reported as application/octet-stream. The code is an
        // Integer, and the headers map keeps one value per name.
        return new Object[]{response.code(), type == null ? "application/octet-stream" : type.toString(), input, out};
    }

    private void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[bufferSize];
        // try-with-resources closes both streams on every exit, so the reader sees end of stream
        // once the body ends, a read fails or close is called.
        try (InputStream source = in; OutputStream target = out) {
            int count;
            while (!closed && (count = source.read(buffer)) != -1) target.write(buffer, 0, count);
        } catch (IOException e) {
            // Closing the response breaks the body read, so errors after close are expected and
            // only errors before it are logged.
            if (!closed) com.github.ralmelia.crawler.SpiderDebug.log(e);
        }
    }

    public void close() {
        closed = true;
        // When open never ran, only the flag is set.
        if (response != null) response.close();
    }
}

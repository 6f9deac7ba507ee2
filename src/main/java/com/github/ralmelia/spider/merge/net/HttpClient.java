/*
 * Sends HTTP through one shared OkHttpClient with 15-second connect and read timeouts, plus a copy
 * that stops at redirects. get and the post forms build a request with the given headers and run
 * it through send. send answers the body and the headers, or an empty body and no headers on any
 * error. execute hands back the open Response, and encode follows one redirect step.
 */
package com.github.ralmelia.spider.merge.net;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** HTTP on OkHttp. Text calls answer "" on any failure. */
public final class HttpClient {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * newBuilder shares the connection pool and dispatcher with client, so this copy adds little
     * cost.
     */
    private static final OkHttpClient noRedirect = client.newBuilder().followRedirects(false).followSslRedirects(false).build();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static String get(String url, Map<String, String> headers) {
        return request(url, headers).getBody();
    }

    public static HttpResponse request(String url, Map<String, String> headers) {
        return send(() -> build(url, headers).build());
    }

    /** A POST with no body; answers the body text. */
    public static String post(String url, Map<String, String> headers) {
        // An empty byte array gives a zero-length body, because OkHttp requires a body for POST.
        return send(() -> build(url, headers).post(RequestBody.create(new byte[0])).build()).getBody();
    }

    public static HttpResponse post(String url, String json, Map<String, String> headers) {
        // The text is sent as UTF-8 with the application/json content type.
        return send(() -> build(url, headers).post(RequestBody.create(json, JSON)).build());
    }

    public static HttpResponse post(String url, Map<String, String> form, Map<String, String> headers) {
        return send(() -> {
            FormBody.Builder body = new FormBody.Builder();
            // A null form map throws inside the supplier and ends as an empty response, because
            // send catches every exception.
            for (Map.Entry<String, String> entry : form.entrySet()) body.add(entry.getKey(), entry.getValue());
            return build(url, headers).post(body.build()).build();
        });
    }

    /**
     * Unlike the other calls, a failure here throws UncheckedIOException. The caller owns the
     * returned Response and must close it, or its connection stays held.
     */
    public static Response execute(String url, Map<String, String> headers) {
        try {
            return client.newCall(build(url, headers).build()).execute();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Where the address redirects to, else the address itself. */
    public static String encode(String url, Map<String, String> headers) {
        // The no-redirect client answers a 3xx itself, so its Location header can be read; only
        // one step is followed.
        try (Response response = noRedirect.newCall(build(url, headers).build()).execute()) {
            String location = response.header("Location");
            // resolve turns a relative Location, such as /a/b, into a full address on the
            // request's host. If resolve answers null, the catch gives back the input address.
            return response.isRedirect() && location != null ? response.request().url().resolve(location).toString() : url;
        } catch (Exception e) {
            return url;
        }
    }

    private static Request.Builder build(String url, Map<String, String> headers) {
        // An address OkHttp cannot parse throws here. send and encode catch it, but execute lets
        // it through.
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null or empty name, or a null value, are skipped, since OkHttp
                // rejects them.
                if (entry.getKey() != null && !entry.getKey().isEmpty() && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private static HttpResponse send(Supplier<Request> request) {
        // try-with-resources closes the response after the body is read, which returns the
        // connection to the pool.
        try (Response response = client.newCall(request.get()).execute()) {
            // string() reads the whole body into memory, and toMultimap keeps every value of a
            // repeated header.
            return new HttpResponse(response.body() == null ? "" : response.body().string(), response.headers().toMultimap());
        } catch (Exception e) {
            return new HttpResponse("", Collections.emptyMap());
        }
    }
}

/*
 * Helpers for a local proxy and remote HTTP endpoints. Addresses, JSON keys, format templates and
 * log prefixes all come from StringDecoder.decode. ensureProxyStarted probes urlTemplate, sends a
 * start request built around Proxy.getPort() if the probe is empty, and then polls. fetchValue
 * runs that before reading one JSON field. buildUrl and buildSignedUrl format URLs from the shared
 * urlTemplate and signature, and proxyResponse relays an upstream response as a result array.
 * postJson, checkReady and fetchValue log network failures and return "" or false instead of
 * throwing.
 */
package com.github.ralmelia.spider.merge.util;

import android.os.SystemClock;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.net.HttpClient;
import com.github.ralmelia.spider.merge.text.StringDecoder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONObject;

public final class SpiderHelper {
    /**
     * Decoded once at class load. It is shared as the probe URL in ensureProxyStarted and as the
     * first format argument in buildUrl.
     */
    private static final String urlTemplate =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
    /**
     * Shared by buildSignedUrl and getSignature.
     */
    private static final String signature =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String postJson(String url) {
        try {
            String serverUrl =
                    StringDecoder.decode(new byte[]{}, new byte[]{});
            JSONObject jsonObject = new JSONObject();
            // The request body is a one-field JSON object whose key is decoded and whose value is
            // the given url.
            jsonObject.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    url);

            return HttpClient.post(serverUrl, jsonObject.toString(), null)
                    .getBody();
        } catch (Exception e) {
            SpiderDebug.log(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            e.getMessage());
        }
        return ""; // 默认兜底，始终返回一个字符串
    }


    public static Boolean checkReady(int maxRetries) {
        // 参数非法时兜底
        if (maxRetries <= 0) {
            // Zero or negative counts still make one attempt.
            maxRetries = 1;
        }

        // Waits 3 s between attempts but not after the last one, so maxRetries 3 makes at most 3
        // requests and sleeps twice, about 6 s, before returning false.
        for (int i = 0; i < maxRetries; i++) {
            try {
                String response = HttpClient.get(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        null);
                // Only an exact match of the whole response body with the decoded expected string
                // counts as ready. Anything else falls through to a retry.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(response)) {
                    return true;
                }
            } catch (Exception e) {
                SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        e.getMessage());
            }
            if (i + 1 < maxRetries) {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the loop moves on to the next
                    // attempt.
                    SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            e.getMessage());
                }
            }
        }
        return false;
    }

    public static String buildSignedUrl(String baseUrl, int offset, int size) {
        long timestamp = System.currentTimeMillis();
        // Its value is not used further in this method.
        Pattern pattern = CommonUtil.PATTERN;

        String pref = RedirectResolver.getPref(
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The digest input is the decoded template filled with the current millisecond timestamp
        // and the stored pref. Only the first 10 hex characters are kept.
        String md5 = CommonUtil.md5(String.format(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                timestamp,
                pref
        )).substring(0, 10);


        // Arguments are filled in order: signature, URL-encoded baseUrl, offset, size, the same
        // timestamp that was hashed, and the digest. The decoded template must have placeholders
        // in that order.
        return String.format(Locale.getDefault(),

                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                signature,
                URLEncoder.encode(baseUrl),
                Integer.valueOf(offset),
                Integer.valueOf(size),
                Long.valueOf(timestamp),
                md5
        );
    }


    public static void ensureProxyStarted() {
        String response = HttpClient.get(urlTemplate, null);
        // An empty probe response is what counts as the proxy not running.
        boolean needStart = response.isEmpty();

        if (needStart) {
            // The start request is a decoded prefix, then the proxy port, then a decoded suffix;
            // its response is ignored.
            HttpClient.get(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) +
                            Proxy.getPort() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}), null
            );
        }
        if (needStart) {
            // The probe runs before the counter check, so an idle proxy is polled 4 more times
            // with 3 sleeps of 20 ms, about 60 ms, and then the method returns anyway.
            int retries = 0;
            while (HttpClient.get(urlTemplate, null)
                    .isEmpty() && retries < 3) {
                SystemClock.sleep(20L);
                retries++;
            }
        }
    }

    public static String fetchValue() {
        try {
            // Any exception from starting the proxy is caught below along with request or JSON
            // errors, so the caller always gets a string.
            ensureProxyStarted();
            String response = HttpClient.get(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    null);


            // optString yields "" when the decoded key is absent, so a missing field and a failure
            // look alike.
            return new JSONObject(response)
                    .optString(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            SpiderDebug.log(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            e.getMessage());
        }
        return ""; // 保证始终返回字符串
    }

    public static String getSignature() {
        return signature;
    }

    public static String buildUrl(String encodedPath) {
        // Fills the decoded template with urlTemplate, the URL-encoded path and a fixed 10.
        return String.format(Locale.getDefault(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                urlTemplate,
                URLEncoder.encode(encodedPath),
                Integer.valueOf(10));
    }

    public static Object[] proxyResponse(String targetUrl, Map<String, String> headers) {
        // The upstream Response is not closed here. Its body stream is handed to the caller, who
        // must consume and close it.
        Response response = HttpClient.execute(targetUrl, headers);
        String contentType = StringDecoder.decode(new byte[]{}, new byte[]{});


        HashMap<String, String> responseHeaders = new HashMap<>();
        for (String name : response.headers().names()) {
            // OkHttp's get returns the last value for a name, so repeated headers collapse to one
            // entry.
            responseHeaders.put(name, response.headers().get(name));
        }

        // The status is always 206 and the content type is a fixed decoded string, whatever the
        // upstream returned.
        return new Object[]{
                206,
                contentType,
                response.body().byteStream(),
                responseHeaders
        };
    }


}

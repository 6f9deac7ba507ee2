/*
 * Holds an answer's body text and its headers as a map from each name to all its values.
 * HttpClient gives "" and an empty map when a call fails.
 */
package com.github.ralmelia.spider.merge.net;

import java.util.List;
import java.util.Map;

/** The body text and the headers of an answer. */
public final class HttpResponse {
    private final String body;
    private final Map<String, List<String>> headers;

    public HttpResponse(String body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}

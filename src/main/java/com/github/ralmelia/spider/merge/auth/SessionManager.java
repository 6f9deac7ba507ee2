/*
 * Drives login, share listing and playback-link lookup against a remote file service over HTTP.
 * loadCaptcha stores a static token and captcha image, and login uses that token to obtain a
 * session value that it saves through ConfigCache. buildHeaders adds that saved value to later
 * requests. loadItems and collectItems walk a share's folders into a flat list of video entries
 * and cache per-share values keyed by the share token, and buildList formats that list.
 * resolvePlayback sets shareId and reads those cached values through resolveUrl and fetchContent,
 * so loadItems must first have run for the same id.
 */
package com.github.ralmelia.spider.merge.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.bean.HttpRequest;
import com.github.ralmelia.spider.merge.bean.ListResult;
import com.github.ralmelia.spider.merge.bean.Result;
import com.github.ralmelia.spider.merge.files.FileEntry;
import com.github.ralmelia.spider.merge.files.FileListResponse;
import com.github.ralmelia.spider.merge.net.HttpClient;
import com.github.ralmelia.spider.merge.net.HttpResponse;
import com.github.ralmelia.spider.merge.util.ConfigCache;
import com.github.ralmelia.spider.merge.util.MessageHelper;
import com.github.ralmelia.spider.merge.util.SpiderHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SessionManager {

    /**
     * Computed once when the class loads. The same value is the path findKeyItem looks for or
     * creates, and it is also sent in the fetchContent body, so those two calls always use the
     * same value.
     */
    private static final String deviceId = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
    /**
     * Static, so it is shared by every instance. It stays null until loadCaptcha decodes an image,
     * and BitmapFactory also yields null for bytes it cannot decode.
     */
    private static Bitmap captchaBitmap;
    /**
     * Written by loadCaptcha and read by login, so loadCaptcha must run first; otherwise string
     * concatenation appends the text "null" to the login URL.
     */
    private static String token;
    /**
     * Raw map from a share token to a Map<String, String> of named values. Only cacheValue writes
     * it and only getCached reads it, and the shown code never removes entries.
     */
    private final HashMap cache = new HashMap<>();
    /**
     * Set from key[0] by each resolvePlayback call and used by fetchContent as the cache key, so
     * it always holds the id from the most recent call.
     */
    private String shareId;

    /**
     * Returns a new mutable map on every call, so callers can add headers without affecting other
     * requests. The saved session value is added only when ConfigCache holds a non-empty one, so
     * before login these requests go out without it.
     */
    private Map<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(com.github.ralmelia.spider.merge.util.ConfigCache.readFirstEntry()))
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.util.ConfigCache.readFirstEntry());
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        return headers;
    }

    /**
     * Makes two requests. The JSON from the first supplies one field that is built into the image
     * URL and another field that becomes token. Returns true only when token is non-empty, even if
     * the image failed to decode; any exception returns false.
     */
    public static boolean loadCaptcha() {
        try {
            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            HashMap<String, String> headers = new HashMap<>();
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            JSONObject response = new JSONObject(HttpClient.get(url, headers));
            SpiderDebug.log(response.toString());
            // The image URL is built from a field of the first response, so the second request
            // depends on the first one succeeding.
            url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + response.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            // token is assigned before the image is fetched. If the image request then throws, the
            // new token is kept alongside the previous bitmap.
            token = response.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            // The whole response body is read into memory before decoding.
            byte[] bytes = HttpClient.execute(url, null).body().bytes();
            captchaBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return !TextUtils.isEmpty(token);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Polls with the stored token. An outer status of 0 leads to a nested JSON string whose inner
     * status must also be 0. Its value then drives two more requests whose response headers are
     * combined into the string saved through ConfigCache. Returns true only when that whole path
     * completes; any exception prints a stack trace and returns false.
     */
    public static boolean login() {
        try {
            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    token;
            HashMap<String, String> headers = new HashMap<>();
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            JSONObject response = new JSONObject(HttpClient.get(url, headers));
            SpiderDebug.log(response.toString());
            if (response.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 0) {
                // The nested data arrives as a string, so it is parsed a second time. A value that
                // is not JSON throws here and ends in the catch.
                JSONObject data = new JSONObject(response.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
                SpiderDebug.log(data.toString());
                if (data.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 0) {
                    String phone = data.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                    // The current time in milliseconds is placed in the query ahead of the value
                    // read from the inner response.
                    url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                            System.currentTimeMillis() +
                            com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                            phone;
                    new HashMap<>();
                    // If this header list is null, the loop below throws and login returns false
                    // through the catch.
                    List<String> names = HttpClient.request(url, headers).getHeaders().get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                    String name = "";
                    String name1 = "";
                    // The part before the split separator of every header value is collected into
                    // name. For two values, name becomes first1 + joiner + first2, where joiner is
                    // the string added between entries.
                    for (String i : names) {
                        if (TextUtils.isEmpty(name)) {
                            name = i.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))[0];
                        } else {
                            name = name + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + i.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))[0];
                        }
                        // name1 is overwritten on each matching value, so the last match wins.
                        if (i.contains(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                            name1 = i.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))[0];
                        }
                    }
                    // The same headers map from the first request is reused, now with the combined
                    // value added.
                    headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), name);
                    url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                    url = HttpClient.encode(url, headers);
                    url = HttpClient.encode(url, headers);
                    // Only the first matching header value of this response is appended to name1,
                    // because the loop breaks after it.
                    for (String i : HttpClient.request(url, headers).getHeaders().get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                        if (i.contains(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                            name1 += com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + i.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))[0];
                            break;
                        }
                    }
                    // This is the value that hasSession, getSavedToken and buildHeaders read
                    // afterwards.
                    ConfigCache.storeFirstEntry(name1);
                    return true;
                }

            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ensures the entry from findKeyItem exists, ignoring what it returns. Then it lists entries
     * and posts their paths. If the response lacks the expected field and check is true, it runs
     * once more with check false, so it recurses at most one level. It returns false only on an
     * exception, and the recursive result replaces its own.
     */
    private boolean refreshSession(boolean check) {
        boolean result = true;
        try {
            findKeyItem();
            FileListResponse response = FileListResponse.fromJson(HttpClient.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), buildHeaders()));
            ArrayList<String> list = new ArrayList<>();
            // Entries are collected only when errno is 0; any other status leaves the list empty,
            // and nothing is posted.
            if (response.getErrno() == 0) {
                for (FileEntry entry : response.getList()) list.add(entry.getPath());
            }
            // Both tests together mean at least three paths. For example, with two entries nothing
            // is posted and the method returns true.
            if (!list.isEmpty() && list.size() >= 3) {
                String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                // The paths are sent as a JSON array text, with quotes around each path.
                JSONArray jArray = new JSONArray(list);
                Map<String, String> params = new HashMap<>();
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), jArray.toString());
                HttpResponse resp = HttpClient.post(url, params, buildHeaders());
                JSONObject response2 = new JSONObject(resp.getBody());
                if (TextUtils.isEmpty(response2.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) && check)
                    result = refreshSession(false);
            }
        } catch (Exception e) {
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e);
            result = false;
        }
        return result;
    }

    /**
     * Counts as signed in whenever ConfigCache holds any non-empty value; the value itself is not
     * checked with the server.
     */
    public final boolean hasSession() {
        return !TextUtils.isEmpty(ConfigCache.readFirstEntry());
    }

    public final String getSavedToken() {
        return ConfigCache.readFirstEntry();
    }

    /**
     * Posts pwd for the given share. It returns the key field when the status is 0, and an empty
     * string in every other case, including exceptions. loadItems treats the empty string as
     * failure.
     */
    public final String fetchShareKey(String shareId, String pwd) {
        try {
            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    System.currentTimeMillis() +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + shareId +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            Map<String, String> body = new HashMap<>();
            body.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), pwd);
            HttpResponse resp = HttpClient.post(url, body, buildHeaders());
            JSONObject response = new JSONObject(resp.getBody());
            if (response.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 0) {
                return response.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            }
            response.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            MessageHelper.show("");
        } catch (Exception e) {
            SpiderDebug.log(e);
        }
        return "";
    }

    // Walks sub-folders recursively, collecting video entries into acc.
    private void collectItems(String token, String shareKey, String shareCode, String path, List<FileEntry> acc, String localRoot) {
        try {
            // Built from the token, shareKey and shareCode arguments and the URL-encoded path. The
            // one-argument URLEncoder.encode uses the platform default charset.
            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    token +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    shareKey +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + shareCode +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    URLEncoder.encode(path) +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            Map<String, String> headers = buildHeaders();
            // The token argument is appended after the header value's fixed prefix.
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + token);

            FileListResponse response = FileListResponse.fromJson(HttpClient.get(url, headers));
            if (response.getErrno() == 0) {
                List<FileEntry> items = response.getList();
                ArrayList<FileEntry> dirs = new ArrayList<>();
                // Iterates from the last entry to the first, so acc receives this folder's videos
                // in reverse response order.
                int n = items.size() - 1;
                for (int i = n; i >= 0; i--) {
                    FileEntry item = items.get(i);
                    // The checks are exclusive, so an entry counted as a video is never descended
                    // into.
                    if (item.isVideo()) {
                        // Only the call from loadItems passes a folder name, and recursive calls
                        // pass an empty string. So only videos one level below the share root
                        // carry a local path.
                        item.setLocalPath(localRoot);
                        acc.add(item);
                    } else if (item.isDir() == 1) {
                        dirs.add(item);
                    }
                }
                // dirs was filled in reverse, and iterating it backwards restores response order.
                // For items [A dir, B video, C dir], acc gets B, dirs is [C, A], and A is visited
                // before C.
                n = dirs.size() - 1;
                for (int i = n; i >= 0; i--)
                    collectItems(token, shareKey, shareCode, dirs.get(i).getPath(), acc, "");
            }
        } catch (Exception e) {
            // An exception abandons only this folder; entries already added to acc stay there.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the share key, lists the share root and caches three values under the token. It adds
     * root videos without a local path and hands each root folder to collectItems. An empty key
     * leaves acc untouched, and a non-zero errno shows a message.
     */
    public final void loadItems(String token, String password, List<FileEntry> acc) {
        try {
            String shareKey = fetchShareKey(token, password);
            if (TextUtils.isEmpty(shareKey)) return;
            // Cached so that fetchContent can later read it back through shareId.
            cacheValue(token, com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), shareKey);

            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    token +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});

            Map<String, String> headers = buildHeaders();
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    shareKey);

            FileListResponse response = FileListResponse.fromJson(HttpClient.get(url, headers));
            if (response.getErrno() == 0) {
                // Both values are cached before the loop, so the getCached calls inside it see
                // them.
                cacheValue(token, com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), response.getShareId());
                cacheValue(token, com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), response.getUserKey());
                List<FileEntry> items = response.getList();
                int n = items.size() - 1;
                for (int i = n; i >= 0; i--) {
                    FileEntry item = items.get(i);
                    // These two checks are independent, unlike in collectItems, so an entry that
                    // passes both is added and also walked.
                    if (item.isVideo()) acc.add(item);
                    if (item.isDir() == 1) {
                        String cachedShareId = getCached(token, com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                        String cachedUserKey = getCached(token, com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                        // The arguments shift position: shareKey goes into collectItems' token
                        // parameter, the cached share id into shareKey, and the cached user key
                        // into shareCode. The folder name becomes the local root given to the
                        // videos directly inside it.
                        collectItems(
                                shareKey,
                                cachedShareId,
                                cachedUserKey,
                                com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                                        cachedUserKey +
                                        com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                                        item.getFsId() +
                                        com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                                        item.getServerFilename(),
                                acc,
                                item.getServerFilename()
                        );
                    }
                }
            } else {
                MessageHelper.show("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches or creates the inner map for the token and puts the value. A ClassCastException from
     * a wrongly typed entry is caught and printed, and nothing is stored.
     */
    private void cacheValue(String token, String key, String value) {
        try {
            Map<String, String> cached = (Map<String, String>) cache.get(token);
            if (cached == null) cached = new HashMap<>();
            cached.put(key, value);
            cache.put(token, cached);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats url as the share code given to fetchContent. On a 0 status with data, it uses that
     * data as the id for a second GET, and the returned link is passed through HttpClient.encode.
     * A non-zero fetchContent result is returned unchanged. An exception sets code 500 and puts
     * its text in data, not in message.
     */
    public final Result<String> resolveUrl(String url) {
        Result<String> result = new Result<>();
        try {
            result = fetchContent(url, true);
            if (result.getCode() == 0 && !TextUtils.isEmpty(result.getData())) {
                String fsId = result.getData();
                SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + fsId);

                String shareUrl = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                        URLEncoder.encode(fsId) +
                        com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                // This map is passed where other calls pass headers, and it carries the saved
                // session value from getSavedToken.
                Map<String, String> params = new HashMap<>();
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), getSavedToken());

                String response = HttpClient.get(shareUrl, params);
                JSONObject json = new JSONObject(response);
                // optJSONObject returns null when the field is missing, so the chained call throws
                // and the catch turns it into code 500.
                String shareUrl2 = json.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + shareUrl2);

                if (TextUtils.isEmpty(shareUrl2)) {
                    // The code comes from the response, so the caller sees whatever status the
                    // service returned when no link was given.
                    result.setCode(json.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
                    result.setData(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                    return result;
                }
                shareUrl2 = HttpClient.encode(shareUrl2, params);
                result.setData(shareUrl2);
            }
        } catch (Exception e) {
            result.setCode(500);
            result.setData(e.getMessage());
        }
        return result;
    }

    /**
     * Calls refreshSession first, then posts the single share code to a URL built from three
     * values cached under shareId. If shareId has no cache entry, getCached returns empty strings.
     * Each empty-content success is retried once with retry false, so there are at most two
     * attempts.
     */
    private Result<String> fetchContent(String shareCode, boolean retry) {
        Result<String> result = new Result<>();
        // The success path never changes the code, so it stays 0.
        result.setCode(0);
        try {
            refreshSession(true);
            String c = getCached(shareId, com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String s = getCached(shareId, com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String u = getCached(shareId, com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    c +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    s +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    u +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});

            Map<String, String> body = new HashMap<>();
            List<String> list = new ArrayList<>();
            list.add(shareCode);

            // List.toString is used, not JSON, so a code abc is sent as [abc] without quotes.
            body.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), list.toString());
            body.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), deviceId);

            HttpResponse resp = HttpClient.post(url, body, buildHeaders());
            JSONObject response = new JSONObject(resp.getBody());
            if (response.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 0) {
                // If any part of this chain is missing, a null is dereferenced and the catch
                // reports code 500.
                String content = response.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optJSONArray(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optJSONObject(0).optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(content) && retry) {
                    return fetchContent(shareCode, false);
                }
                result.setData(content);
            } else if (response.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 2) {
                result.setMessage(response.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
                if (response.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))
                        .equals(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})))
                    result.setMessage(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                result.setCode(2);
            } else {
                // Any other status passes the code and message through unchanged.
                result.setCode(response.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
                result.setMessage(response.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
            }
        } catch (Exception e) {
            result.setCode(500);
            result.setMessage(e.getMessage());
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return result;
    }

    /**
     * Returns the instance held by InstanceHolder, so shareId and the cache are shared by every
     * caller of getInstance.
     */
    public static SessionManager getInstance() {
        return InstanceHolder.SESSION_MANAGER;
    }

    /**
     * Instance accessor for the static bitmap; it returns null until loadCaptcha has decoded an
     * image.
     */
    public final Bitmap getCaptcha() {
        return captchaBitmap;
    }

    // Drops the last path segment; keeps the root when nothing else is left.
    private String parentPath(String path) {
        // String.split treats the separator as a regular expression and drops trailing empty
        // parts. With sep standing for the separator, sep+a+sep+b splits to ["", a, b] and returns
        // sep+a. A path with no separator, such as a, returns an empty string.
        try {
            if (path == null || path.isEmpty()) return path;
            String[] parts = path.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            List<String> out = new ArrayList<>(Arrays.asList(parts));
            // Computed before the removal, because the removal may drop the only non-empty part.
            boolean leading = !out.isEmpty() && out.get(0).isEmpty();
            if (out.isEmpty()) return "";
            int last = out.size() - 1;
            if (last >= 0) out.remove(last);
            // Covers sep+a: the parts are ["", a], removal leaves [""], and the root value is
            // returned instead of an empty join.
            if (leading && out.size() == 1 && out.get(0).isEmpty())
                return com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = out.iterator();
            if (it.hasNext()) {
                while (true) {
                    sb.append(it.next());
                    if (it.hasNext()) sb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                    else break;
                }
            }
            String joined = sb.toString();
            return (leading && joined.isEmpty()) ? com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) : joined;
        } catch (Exception ignored) {
        }
        // Reached only when an exception occurs, and it returns the input unchanged.
        return path;
    }

    /**
     * Returns the listed entry whose path equals deviceId. If there is none, it reads a field from
     * a second GET, builds a URL from it and posts a create request with deviceId as the path. It
     * then returns a new FileEntry holding the returned id and that path. Any exception, including
     * a null path during the search, returns null.
     */
    private FileEntry findKeyItem() {
        try {
            FileListResponse resp = FileListResponse.fromJson(HttpClient.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), buildHeaders()));
            if (resp.getErrno() == 0) {
                for (FileEntry item : resp.getList()) {
                    if (item.getPath().equals(deviceId)) return item;
                }
            }
            String home = HttpClient.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), buildHeaders());
            JSONObject homeData = new JSONObject(home);
            // optJSONObject yields null when the field is absent, so this line throws and the
            // method returns null.
            String quota = homeData.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                    quota +
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            Map<String, String> params = new HashMap<>();
            params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), deviceId);
            params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            HttpResponse createResp = HttpClient.post(url, params, buildHeaders());
            JSONObject data = new JSONObject(createResp.getBody());
            FileEntry entry = new FileEntry();
            // optLong yields 0 when the field is absent, so a failed create still returns an entry
            // with id 0.
            entry.setFsId(data.optLong(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
            entry.setPath(deviceId);
            return entry;
        } catch (Exception e) {
            SpiderDebug.log(e);
            return null;
        }
    }

    /**
     * The path argument is passed to loadItems as the share password. Each collected video becomes
     * one line: an optional folder prefix, the name and size, then keyword and the fs id after
     * separators. All lines are joined into a single play list. Any exception is swallowed and the
     * result is returned with only the fields set before the failure.
     */
    public final ListResult buildList(String keyword, String path, String parent) {
        ListResult result = new ListResult();
        try {
            ArrayList<FileEntry> items = new ArrayList<>();
            loadItems(keyword, path, items);
            List<String> names = Collections.singletonList(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            ArrayList<String> allItems = new ArrayList<>();
            ArrayList<String> currentItems = new ArrayList<>();
            for (FileEntry item : items) {
                // The prefix appears only for entries whose local path collectItems filled in,
                // which are the videos one level below the root.
                String prefix = TextUtils.isEmpty(item.getLocalPath()) ? "" :
                        com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + item.getLocalPath().trim() +
                                com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                String line = prefix + item.getServerFilename() + item.formatSize() +
                        com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                        keyword +
                        com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                        item.getFsId();
                // The parent segment is added only when parent is non-empty and does not contain
                // the checked text.
                if (!TextUtils.isEmpty(parent) && !parent.contains(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})))
                    line += com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                            parent + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                            item.getServerFilename();
                currentItems.add(line);
            }
            // A placeholder line keeps the play list non-empty when no videos were found.
            if (currentItems.isEmpty()) currentItems.add(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            // names holds exactly one element, so this loop adds a single joined string.
            for (int i = 0; i < names.size(); i++) allItems.add(TextUtils.join(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), currentItems));
            result.setVodName(keyword);
            result.setVodId(keyword);
            result.setVodRemarks("");
            // Uses the first collected entry, which is the last root-level video in response order
            // when the root has any videos.
            result.setVodContent(items.isEmpty() ? "" : parentPath(items.get(0).getPath()));
            result.setVodPlayUrl(TextUtils.join(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), allItems));
            result.setVodPlayFrom(TextUtils.join(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), names));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * key[0] is the share id and key[1] the code to resolve, and key[2] and key[3] are used only
     * when more than three elements exist. Without a session it shows a message and returns an
     * error string. Without a ready helper or a fetched value it returns an empty string, and so
     * does a short array that throws.
     */
    public final String resolvePlayback(String[] key) {
        try {
            if (!hasSession()) {
                MessageHelper.show(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                return HttpRequest.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            }
            // Must be set before resolveUrl, because fetchContent reads the cache under this id.
            shareId = key[0];
            Result<String> urlRes = resolveUrl(key[1]);
            // A failure from fetchContent returns an error built from its message.
            if (urlRes.getCode() != 0) return HttpRequest.error(urlRes.getMessage());
            String url = urlRes.getData();
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + url);

            Map<String, String> headers = buildHeaders();
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));

            // The arguments to checkReady and buildSignedUrl are passed exactly as they stand.
            if (SpiderHelper.checkReady(5)) {
                String resolved = SpiderHelper.buildSignedUrl(url, 12, 400);
                // With more than three key elements, the request also carries a proxy URL built
                // from Proxy.getUrl, key[2] and key[3].
                if (key.length > 3) {
                    String target = Proxy.getUrl() +
                            com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                            key[2] + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                            key[3] + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                    HttpRequest httpRequest = new HttpRequest();
                    httpRequest.setUrl(resolved);
                    httpRequest.setProxyUrl(target);
                    httpRequest.parse();
                    httpRequest.setHeaders(headers);
                    return httpRequest.toString();
                } else {
                    HttpRequest httpRequest = new HttpRequest();
                    httpRequest.setUrl(resolved);
                    httpRequest.parse();
                    httpRequest.setHeaders(headers);
                    return httpRequest.toString();
                }
            }

            // Reached only when checkReady is false, and it uses buildUrl in place of the signed
            // URL.
            if (!TextUtils.isEmpty(SpiderHelper.fetchValue())) {
                if (key.length > 3) {
                    String target = Proxy.getUrl() +
                            com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                            key[2] + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) +
                            key[3] + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                    HttpRequest httpRequest = new HttpRequest();
                    httpRequest.setUrl(SpiderHelper.buildUrl(url));
                    httpRequest.setProxyUrl(target);
                    httpRequest.parse();
                    httpRequest.setHeaders(headers);
                    return httpRequest.toString();
                } else {
                    HttpRequest httpRequest = new HttpRequest();
                    httpRequest.setUrl(SpiderHelper.buildUrl(url));
                    httpRequest.parse();
                    httpRequest.setHeaders(headers);
                    return httpRequest.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * If the token has no map, cached is null, the exception is printed and an empty string is
     * returned. If the map exists but lacks the name, null is returned, and concatenating it into
     * a URL yields the text "null".
     */
    private String getCached(String token, String name) {
        try {
            Map<String, String> cached = (Map<String, String>) this.cache.get(token);
            return cached.get(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

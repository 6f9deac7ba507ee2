/*
 * Sends search, category and detail requests to several remote JSON endpoints and turns each
 * response into a list of delimited strings. searchSource and fetchCategory are the entry points:
 * each tests its prefix or type against marker strings in a fixed order and either handles the
 * request inline or hands off to one of the public helpers, with a default helper when no marker
 * matches. Requests go through HttpClient with small header maps, and responses are read with the
 * org.json opt accessors. Most failures are caught, so a caller gets a partial list, an empty list
 * or null, depending on the method. The static cookie field links fetchHeaderList, which fills it,
 * to parseDetail, which sends it; chunkIds and extractJsonBlock support fetchSearchResults.
 */
package com.github.ralmelia.spider.merge.util;

import android.text.TextUtils;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.Delimiters;
import com.github.ralmelia.spider.merge.text.StringDecoder;
import com.github.ralmelia.spider.merge.net.HttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so all callers in the process share the single cookie field.
 */
public final class SourceParser {

    /**
     * The first marker the prefix contains decides the route, so a prefix holding several markers
     * takes the earliest branch. A prefix matching none goes to searchByKeyword. The prefix must
     * be non-null, because the contains calls run outside any try block.
     */
    public static List<String> searchSource(String keyword, String prefix) {
        if (prefix.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            List<String> results = new ArrayList<>();
            try {
                // The keyword is appended as it is here, while searchByKeyword URL-encodes it
                // first.
                String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + keyword;
                HashMap<String, String> header = new HashMap<>();
                header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                String response = HttpClient.request(url, header).getBody();
                // optJSONObject returns null for a missing key, so a missing level throws on the
                // next call and ends in the catch below.
                JSONArray items = new JSONObject(response)
                        .optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (int i = 0; i < items.length(); i++) {
                    // Each array element wraps the object that holds the fields; the fields are
                    // read from that inner object, not from the element itself.
                    JSONObject item = items.optJSONObject(i).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String name = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An item is kept when its name contains at least one of three markers; every
                    // other item is dropped.
                    if (name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        String cover = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String vodId = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String remark = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The record starts with a marker and the id, then the cover, name and
                        // remark, separated by pieces from Delimiters.decode.
                        results.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + vodId + StringDecoder.decode(new byte[]{}, new byte[]{}) + cover + Delimiters.decode("") + name + Delimiters.decode("") + remark);
                    }
                }
            } catch (Exception ignored) {
            }
            // When an exception occurs partway through, the items added before it are still
            // returned; a failure before the loop gives an empty list.
            return results;
        }
        if (prefix.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return fetchSearchItems(keyword);
        if (prefix.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return parseSearchHits(keyword);
        if (prefix.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return fetchHeaderList(keyword);
        return searchByKeyword(keyword);
    }

    /**
     * Routes by marker in the same way as searchSource. Callers must handle both outcomes: the
     * inline branch, fetchVodList and fetchSearchResults return null on failure, while parseDetail
     * and parseSplit return a possibly empty list.
     */
    public static List<String> fetchCategory(String id, String type) {
        if (type.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return fetchVodList(id);
        // Unlike the inline branch of searchSource, any exception here throws away the entries
        // built so far and returns null.
        if (type.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            List<String> results;
            try {
                String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + id;
                HashMap<String, String> header = new HashMap<>();
                header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                String response = HttpClient.request(url, header).getBody();
                JSONArray items = new JSONObject(response).optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                results = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    String name = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // In the fallback, i + 1 is added as an integer before any string joins the
                    // expression, so the item at index 2 starts with 3, not 21. TextUtils.isEmpty
                    // accepts null, and a remark equal to one decoded marker counts as unusable.
                    String remark = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Without a usable remark the entry is numbered by its position
                    results.add(!TextUtils.isEmpty(remark) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(remark)
                            ? name + StringDecoder.decode(new byte[]{}, new byte[]{}) + remark
                            : i + 1 + StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Exception e) {
                results = null;
            }
            return results;
        }
        if (type.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return fetchSearchResults(id);
        if (type.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return parseDetail(id);
        return parseSplit(id);
    }

    /**
     * Requests with no headers, reads one string field from the first element of an array field,
     * and splits it twice. The text is first cut into pieces, and each piece is cut again; every
     * sub-piece is added in order. Two pieces that split into three sub-pieces each give six
     * entries.
     */
    public static List<String> parseSplit(String keyword) {
        List<String> result = new ArrayList<>();
        try {
            String req = HttpClient.get(StringDecoder.decode(new byte[]{}, new byte[]{}) + keyword, null);
            JSONObject obj = new JSONObject(req);
            JSONArray arr = obj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing array or first element makes the next call throw, and the method then
            // returns whatever was collected, which is empty at this point.
            JSONObject raw = arr.optJSONObject(0);
            String body = raw.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // String.split treats its argument as a regular expression and drops trailing empty
            // strings.
            String[] p = body.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String i : p) {
                String[] k = i.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                result.addAll(Arrays.asList(k));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty list, never null: both a missing or empty result array and any exception
     * end with the list collected so far.
     */
    public static List<String> searchByKeyword(String keyword) {
        List<String> results = new ArrayList<>();
        try {
            // The charset name is passed as a string, so an unsupported name throws here and leads
            // to an empty result.
            String encoded = URLEncoder.encode(keyword, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String response = HttpClient.get(StringDecoder.decode(new byte[]{}, new byte[]{}) + encoded, null);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray list = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (list == null || list.length() == 0) return results;
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                String title = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String detailId = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String cover = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String desc = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The title is placed last and the detail id right after the leading marker.
                results.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + detailId + Delimiters.decode("") + cover + StringDecoder.decode(new byte[]{}, new byte[]{}) + desc + StringDecoder.decode(new byte[]{}, new byte[]{}) + title);
            }
        } catch (Exception ignored) {
        }
        return results;
    }

    // Cuts out the part between the first and the last delimiter, both included
    private static String extractJsonBlock(String str) {
        // For null or empty input it returns null rather than an empty string.
        if (str == null || str.isEmpty()) return null;
        int first = str.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int last = str.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The delimiter must occur at two distinct positions. A single occurrence gives first ==
        // last and returns null. With occurrences at 3 and 10, substring(3, 11) keeps the 8
        // characters from index 3 through 10.
        if (first != -1 && last != -1 && first < last) {
            return str.substring(first, last + 1);
        }
        return null;
    }

    /**
     * Returns an empty string for every failure and for every case that does not match, so a
     * caller cannot tell "no match" from "error". The index is 1-based: index 1 reads element 0,
     * and index 0 asks for element -1, which throws and returns "".
     */
    public static String getPlayUrl(String playUrl, int index) {
        try {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + playUrl);
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
            // The string from RedirectResolver.getPref must be a JSON object. An empty result
            // returns "" before any parsing, and a null result throws at isEmpty, which is caught.
            String r = RedirectResolver.getPref(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + r);
            if (r.isEmpty()) return "";
            JSONObject json = new JSONObject(r);
            // getString and getJSONArray throw when the key is missing, unlike the opt methods
            // used elsewhere, so a missing field goes to the catch.
            String key = json.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The playUrl must contain the value of the key field, or nothing is looked up.
            if (!playUrl.contains(key)) return "";
            JSONArray arr = json.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (arr.length() == 0) return "";
            String val = arr.getString(index - 1);
            // Returns the text after the first separator match. An entry with no separator splits
            // into one element, so [1] throws and the method returns "".
            return val.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[1];
        } catch (Exception e) {
            SpiderDebug.log(e);
            return "";
        }
    }

    /**
     * Sends three headers, one of them the shared cookie. That cookie is filled only by
     * fetchHeaderList, so until that method has run it is sent as an empty string. Exceptions are
     * printed, and the entries parsed so far are returned.
     */
    public static List<String> parseDetail(String id) {
        List<String> result = new ArrayList<>();
        try {
            HashMap<String, String> header = new HashMap<>();
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cookie);
            String req = HttpClient.get(StringDecoder.decode(new byte[]{}, new byte[]{}) + id, header);
            JSONObject obj = new JSONObject(req);
            JSONArray list = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < list.length(); i++) {
                JSONObject raw = list.optJSONObject(i);
                String type = raw.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Entries whose type contains a marker are skipped; each remaining one becomes its
                // type, a separator and its id.
                if (type.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) continue;
                String id1 = raw.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                result.add(type + StringDecoder.decode(new byte[]{}, new byte[]{}) + id1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The id must split into at least three parts. The second part must split again into at least
     * two pieces, and the third part must have at least four characters. Otherwise an exception is
     * logged and null is returned; for example, a third part of length 3 makes substring(0, 4)
     * throw.
     */
    public static List<String> fetchVodList(String id) {
        try {
            String[] parts = id.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String x = parts[0];
            String y = parts[1].split(StringDecoder.decode(new byte[]{}, new byte[]{}))[1];
            String pre = parts[2].substring(0, 4);
            String base = StringDecoder.decode(new byte[]{}, new byte[]{});

            String link;
            // The second piece of the second part chooses the URL form. Two marker values each
            // have their own suffix, the second of which adds the four-character prefix, and any
            // other value uses a third form.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(y))
                link = base + StringDecoder.decode(new byte[]{}, new byte[]{}) + x;
            else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(y))
                link = base + StringDecoder.decode(new byte[]{}, new byte[]{}) + x + StringDecoder.decode(new byte[]{}, new byte[]{}) + pre;
            else
                link = base + StringDecoder.decode(new byte[]{}, new byte[]{}) + x + StringDecoder.decode(new byte[]{}, new byte[]{});

            HashMap<String, String> header = new HashMap<>();
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String response = HttpClient.request(link, header).getBody();
            // A missing data object leaves this null, and the next has or optJSONArray call
            // throws, which returns null.
            JSONObject object = new JSONObject(response).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

            List<String> list = new ArrayList<>();
            String key;
            // indexOf > 0 means a marker found at position 0 counts as absent. When the marker is
            // found, the array key is the text after the first split match in the link.
            if (link.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) > 0) {
                key = link.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[1];
            } else {
                // When the object has no list field, a single entry built from two of its fields
                // is returned instead of a list.
                if (!object.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    list.add(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return list;
                }
                key = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            JSONArray arr = object.optJSONArray(key);
            // An empty array falls through to return null, not an empty list; a missing array
            // throws and also returns null.
            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    String name = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String play = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    list.add(name + StringDecoder.decode(new byte[]{}, new byte[]{}) + play);
                }
                return list;
            }
        } catch (Exception e) {
            SpiderDebug.log(e);
        }
        return null;
    }

    /**
     * First fetches an id array, then requests one page for each group of ids from chunkIds. Every
     * page is trimmed by extractJsonBlock before parsing. One failing page aborts everything and
     * returns null. For example, 65 ids lead to three page requests, holding 30, 30 and 5 ids.
     */
    public static List<String> fetchSearchResults(String id) {
        try {
            String link = StringDecoder.decode(new byte[]{}, new byte[]{}) + id;
            HashMap<String, String> header = new HashMap<>();
            // The same header map is reused for every page request below.
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String response = HttpClient.request(link, header).getBody();
            JSONArray idArray = new JSONObject(response).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String[] ids = chunkIds(idArray);
            List<String> results = new ArrayList<>();
            for (String i : ids) {
                String pageUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + i;
                String body = HttpClient.request(pageUrl, header).getBody();
                JSONObject jsonbody = new JSONObject(extractJsonBlock(body));
                JSONArray jsonList = jsonbody.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (int j = 0; j < jsonList.length(); j++) {
                    JSONObject doc = jsonList.optJSONObject(j).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Only documents whose field equals one marker value are kept.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(doc.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                        String name = doc.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String pid = doc.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Each entry carries the method's id argument, not the group of ids for
                        // the page, followed by the document's pid and a trailing separator.
                        results.add(name + StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{}) + pid + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
            return results;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Collects the cookie when it is empty, sends it with the list request, and returns one entry
     * per item. Any exception stops the work and returns the entries gathered so far.
     */
    public static List<String> fetchHeaderList(String id) {
        List<String> list = new ArrayList<>();
        try {
            HashMap<String, String> mHeader = new HashMap<>();
            mHeader.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            mHeader.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The cookie is collected once from the response headers and reused afterwards
            if (TextUtils.isEmpty(cookie)) {
                // Each matching response header is cut at its first separator match. The part
                // before it is appended to the cookie with a trailing separator, so two headers
                // add two such segments.
                List<?> cookieHeaders = HttpClient.execute(StringDecoder.decode(new byte[]{}, new byte[]{}), mHeader).headers(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (int i = 0; i < cookieHeaders.size(); i++)
                    cookie = cookie + ((String) cookieHeaders.get(i)).split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0] + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            mHeader.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cookie);
            // The id is placed between a URL prefix and a suffix without encoding.
            String response = HttpClient.get(StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{}), mHeader);
            JSONObject obj = new JSONObject(response);
            JSONArray list1 = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < list1.length(); i++) {
                JSONObject it = list1.optJSONObject(i);
                String id1 = it.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // replaceAll treats the pattern as a regular expression and removes every match
                // from the name.
                String name = it.optString(StringDecoder.decode(new byte[]{}, new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + id1);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Posts a fixed body, which also appears as a third header value, and walks three levels down
     * to the gallery array. Any exception, including an empty channel array on a gallery, returns
     * null.
     */
    public static List<String> parseSearchHits(String id) {
        try {
            List<String> result = new ArrayList<>();
            String body = StringDecoder.decode(new byte[]{}, new byte[]{});
            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{});
            HashMap<String, String> mHeader = new HashMap<>();
            mHeader.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            mHeader.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            mHeader.put(StringDecoder.decode(new byte[]{}, new byte[]{}), body);
            String response = HttpClient.post(url, body, mHeader).getBody();
            JSONArray galleryItems = new JSONObject(response).optJSONObject(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            ).optJSONObject(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            ).optJSONArray(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            for (int i = 0; i < galleryItems.length(); i++) {
                JSONObject gallery = galleryItems.optJSONObject(i);
                String sId = gallery.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                JSONObject mart = gallery.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The channel comes from the first element of an array. An empty array makes
                // optJSONObject(0) null, so the chained call throws.
                String channel = mart.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Galleries from one marked channel are skipped.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) continue;
                // replace removes literal text here, not a regular expression as in
                // fetchHeaderList.
                String title = mart.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                // Only titles that contain the id are kept; String.contains compares
                // case-sensitively.
                if (title.contains(id)) result.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + title + StringDecoder.decode(new byte[]{}, new byte[]{}) + sId);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends one header, reads a top-level array of wrapped items, and takes each item's id from a
     * nested object. Entries parsed before a failure are still returned.
     */
    public static List<String> fetchSearchItems(String id) {
        List<String> list = new ArrayList<>();
        try {
            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + id;
            HashMap<String, String> mHeader = new HashMap<>();
            mHeader.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String response = HttpClient.request(url, mHeader).getBody();
            JSONArray items = new JSONObject(response)
                    .optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.optJSONObject(i).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String name = it.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String id1 = it.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + id1 + StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    // Joins the array's entries into groups of at most 30
    public static String[] chunkIds(JSONArray data) {
        // A null or empty array gives an empty result, so the page loop in fetchSearchResults does
        // not run and it returns an empty list.
        if (data == null || data.length() == 0) return new String[0];
        int len = data.length();
        // This is ceiling division: 65 entries give (65 + 29) / 30 = 3 groups.
        int size = (len + 30 - 1) / 30;
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            StringBuilder sb = new StringBuilder();
            // The last group stops at len: with 65 entries, group 2 covers indices 60 to 64.
            for (int j = i * 30; j < Math.min((i * 30) + 30, len); j++) {
                sb.append(data.optString(j));
                // A separator goes only between entries and not after the last one, so a group of
                // 5 ids gets 4 separators.
                if (j < Math.min((i * 30) + 30, len) - 1)
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            result[i] = sb.toString();
        }
        return result;
    }

    /**
     * Mutable static state shared by every caller. It starts as an empty string, is filled only by
     * fetchHeaderList while it is empty, is read by parseDetail and fetchHeaderList, and is never
     * cleared in this class.
     */
    public static String cookie = "";

}

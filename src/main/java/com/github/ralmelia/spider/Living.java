/*
 * Serves live channels from a JSON service rooted at baseUrl and turns its replies into the home,
 * list, detail, search and player JSON that the Spider host reads. Every network call goes through
 * fetchJson, which POSTs with one fixed header, strips delimiter matches from the body,
 * LZW-decompresses it and parses a JSONObject. categoryContent handles two id shapes: ids without
 * a decoded marker give one grouped channel list, and ids containing it are split into two parts
 * and paged. List and search items get two-part ids that detailContent splits again to build its
 * request. detailContent then appends one computed signature suffix to every episode URL, and
 * pageToken carries paging state from one categoryContent call to the next.
 */
package com.github.ralmelia.spider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.Delimiters;
import com.github.ralmelia.spider.merge.auth.StringAppender;
import com.github.ralmelia.spider.merge.auth.JsonTextUtils;
import com.github.ralmelia.spider.merge.bean.Category;
import com.github.ralmelia.spider.merge.bean.FilterGroup;
import com.github.ralmelia.spider.merge.bean.FilterOption;
import com.github.ralmelia.spider.merge.bean.HttpRequest;
import com.github.ralmelia.spider.merge.bean.ListResult;
import com.github.ralmelia.spider.merge.text.StringDecoder;
import com.github.ralmelia.spider.merge.net.HttpClient;
import com.github.ralmelia.spider.merge.util.CommonUtil;
import com.github.ralmelia.spider.merge.util.LzwDecoder;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Living extends Spider {

    /**
     * Stays empty unless init receives a non-empty url; every URL handed to fetchJson in this
     * class begins with it.
     */
    private String baseUrl = "";
    /**
     * Continuation token from the last paged response. Requesting page 1 clears it, and only a
     * response with a non-empty token replaces it. One value serves every paged category of this
     * instance.
     */
    private String pageToken;

    @Override
    public void init(Context context, String url) {
        // Null or empty input keeps the current baseUrl instead of overwriting it.
        if (!TextUtils.isEmpty(url)) baseUrl = url;
    }

    @Override
    public String homeContent(boolean filter) {
        // Nothing is fetched here and the filter flag is not read; the categories and filters are
        // built from decoded constants on every call.
        List<Category> classes = new ArrayList<>();
        // LinkedHashMap keeps the filter groups in the order they are put, so the home JSON lists
        // them in that order; an equal decoded key would replace the earlier group.
        LinkedHashMap<String, List<FilterGroup>> filterMap = new LinkedHashMap<>();

        // 添加一级分类
        classes.add(new Category(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        classes.add(new Category(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        classes.add(new Category(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        classes.add(new Category(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        classes.add(new Category(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));

        // 各分类的筛选器
        List<FilterGroup> firstFilters = new ArrayList<>();
        List<FilterOption> firstOptions = new ArrayList<>();
        firstOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        firstOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        firstOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        firstOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Each category gets exactly one FilterGroup, built from two decoded strings and its
        // option list; the five groups hold 4, 7, 11, 9 and 4 options.
        firstFilters.add(new FilterGroup(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), firstOptions));
        filterMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstFilters);

        List<FilterGroup> secondFilters = new ArrayList<>();
        List<FilterOption> secondOptions = new ArrayList<>();
        secondOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondFilters.add(new FilterGroup(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), secondOptions));
        filterMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondFilters);

        List<FilterGroup> thirdFilters = new ArrayList<>();
        List<FilterOption> thirdOptions = new ArrayList<>();
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdFilters.add(new FilterGroup(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), thirdOptions));
        filterMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), thirdFilters);

        List<FilterGroup> fourthFilters = new ArrayList<>();
        List<FilterOption> fourthOptions = new ArrayList<>();
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthFilters.add(new FilterGroup(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), fourthOptions));
        filterMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fourthFilters);

        List<FilterGroup> fifthFilters = new ArrayList<>();
        List<FilterOption> fifthOptions = new ArrayList<>();
        fifthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fifthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fifthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fifthOptions.add(new FilterOption(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        fifthFilters.add(new FilterGroup(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), fifthOptions));
        filterMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fifthFilters);

        // Categories keep the order in which they were added, and filter groups keep map insertion
        // order.
        return HttpRequest.toHomeJson(classes, filterMap);
    }

    /**
     * SneakyThrows lets JSONException from fetchJson and the checked UnsupportedEncodingException
     * from URLDecoder propagate unchecked instead of being declared.
     */
    @Override
    @SneakyThrows
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        // Ids without the decoded marker take the grouped path: one request, channels filtered by
        // group, and pg ignored.
        if (!tid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringBuilder builder = new StringBuilder();
            builder.append(baseUrl);
            StringAppender.append(new byte[]{}, new byte[]{}, builder, tid);
            // The three-argument StringAppender call turns the builder, which holds baseUrl
            // followed by tid, into the request URL string.
            JSONObject jsonObject = fetchJson(StringAppender.append(new byte[]{}, new byte[]{}, builder));
            // A group chosen through the extend filters wins; when it is absent or empty, the
            // group field of the first array element becomes the default.
            String type = extend.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(type)) {
                type = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            List<ListResult> vodList = new ArrayList<>();
            for (int i = 0; i < jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).length(); i++) {
                JSONObject item = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONObject(i);
                // Only entries whose group field equals type contribute channels, and every
                // matching entry contributes all of its channels.
                if (type.equals(item.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    for (int j = 0; j < item.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).length(); j++) {
                        JSONObject channel = item.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONObject(j);
                        // The id is tid, a decoded separator and the channel id, so detailContent
                        // can split it back. The fourth argument comes from the group entry, not
                        // the channel.
                        vodList.add(new ListResult(
                                JsonTextUtils.newBuilder(tid).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(channel.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))).toString(),
                                channel.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                                channel.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                                item.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                                true));
                    }
                }
            }
            return HttpRequest.toListJson(vodList);
        }

        // Paged path: splitting on the decoded marker must give at least two parts, because
        // parts[0] and parts[1] are both placed into the request path.
        String[] parts = tid.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last path fragment is one of two decoded endings, chosen by whether parts[0] equals
        // one decoded value.
        StringBuilder urlCall = new StringBuilder().append(baseUrl).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(parts[0]).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(parts[1]).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(parts[0].equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
        String urlPage = StringAppender.append(new byte[]{}, new byte[]{}, urlCall, pg);
        // Page 1 drops any token left from earlier paging, so a fresh listing is requested without
        // it.
        if ("1".equals(pg)) pageToken = null;
        // With a stored token, the URL-decoded token follows a decoded separator. For example, a
        // token a%3Db is sent as a=b, and in Java a plus sign becomes a space.
        JSONObject jsonObject = fetchJson(!TextUtils.isEmpty(pageToken) ? JsonTextUtils.newBuilder(urlPage).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLDecoder.decode(pageToken, StringDecoder.decode(new byte[]{}, new byte[]{}))).toString() : urlPage);
        // The token is overwritten only when the nested object holds a non-empty value, so a reply
        // without one keeps the previous token for the next call.
        if (!TextUtils.isEmpty(jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .optString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            pageToken = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        List<ListResult> vodList = new ArrayList<>();
        for (int i = 0; i < jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .length(); i++) {
            JSONObject channel = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optJSONObject(i);
            // These ids start with parts[0] rather than the whole tid, and all four fields are
            // read from the channel itself.
            vodList.add(new ListResult(
                    parts[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + channel.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    channel.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    channel.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    channel.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        }
        return HttpRequest.toListJson(vodList);
    }

    /**
     * Only ids.get(0) is read. Its two split parts build the detail URL, so it must have the shape
     * produced by categoryContent or fetchSearchResults.
     */
    @Override
    @SneakyThrows
    public String detailContent(List<String> ids) {
        String[] parts = ids.get(0).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String url = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + parts[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + parts[1];
        // The detail fields sit under one key of the reply; optString supplies an empty string for
        // any missing field.
        JSONObject obj = fetchJson(url).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

        ListResult item = new ListResult();
        item.setVodName(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        item.setVodPic(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        item.setVodActor(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        item.setVodArea(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        item.setTypeName(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        item.setVodYear(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        item.setVodDirector(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        item.setVodContent(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // 生成拼接在每集地址后的签名参数
        JSONObject info = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stays empty when the reply has no info object, so episode URLs are then used unchanged.
        String urlSuffix = "";
        if (info != null) {
            String id = info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String signUrl = info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // uuid must decode to a decimal number, because Long.parseLong reads it below and adds
            // it to the clock.
            String uuid = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A single timestamp feeds rand, timeHex and signValue, so all three describe the same
            // moment.
            long time = System.currentTimeMillis();
            // For time 1234567890123: time % 10000000000 is 4567890123, times 1000 gives
            // 4567890123000, and a random value below 4294967295 is added.
            String rand = String.valueOf(time % 10000000000L * 1000L + (long) (Math.random() * 4294967295L));
            // Keeps the text between the first and second match of one decoded pattern, cut at the
            // first match of another; signUrl needs at least one match of the first pattern.
            String token = signUrl.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[1].split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];
            // Division binds before the OR. For time/1000 = 1234567890 (hex 499602d2), OR with
            // 0x5460 sets bits in the low half and yields 499656f2.
            String timeHex = Long.toHexString(time / 1000L | 0x5460);
            // signValue is the decimal sum of uuid and the millisecond time, computed in long
            // arithmetic.
            String signValue = String.valueOf(Long.parseLong(uuid) + time);
            String metaId = signUrl.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[1].split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];
            // metaId is URL-decoded, then Base64-decoded without line wrapping, converted with the
            // platform default charset (UTF-8 on Android), and cut at its first delimiter match.
            String meta1 = new String(Base64.decode(URLDecoder.decode(metaId, StringDecoder.decode(new byte[]{}, new byte[]{})), Base64.NO_WRAP)).split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];
            // meta2 is the MD5 of signValue followed by a decoded constant.
            String meta2 = CommonUtil.md5(JsonTextUtils.newBuilder(signValue).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            String template = StringDecoder.decode(new byte[]{}, new byte[]{});
            Object[] args = new Object[6];
            // The signed input is meta1, then uuid, id and meta2 added through StringAppender,
            // then a decoded fragment and timeHex; args[0] is the MD5 of the whole string.
            StringBuilder signBuilder = JsonTextUtils.newBuilder(meta1);
            StringAppender.append(new byte[]{}, new byte[]{}, signBuilder, uuid);
            StringAppender.append(new byte[]{}, new byte[]{}, signBuilder, id);
            StringAppender.append(new byte[]{}, new byte[]{}, signBuilder, meta2);
            args[0] = CommonUtil.md5(signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(timeHex).toString());
            args[1] = rand;
            args[2] = timeHex;
            args[3] = uuid;
            args[4] = signValue;
            args[5] = token;
            // String.format fills the decoded template with the six values in array order; any
            // arguments beyond its placeholders are ignored.
            urlSuffix = String.format(template, args);
        }

        List<String> playNames = new ArrayList<>();
        List<String> playUrls = new ArrayList<>();
        // Each entry of the play array is one line; its name goes to playNames and its episodes
        // become one joined string in playUrls at the same index.
        for (int i = 0; i < obj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).length(); i++) {
            JSONObject line = obj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONObject(i);
            playNames.add(line.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            List<String> episodes = new ArrayList<>();
            for (int j = 0; j < line.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).length(); j++) {
                JSONObject ep = line.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONObject(j);
                // Every episode in every line gets the same urlSuffix, because the signature is
                // computed once per detailContent call.
                String epUrl = ep.optString(StringDecoder.decode(new byte[]{}, new byte[]{})) + urlSuffix;
                // Each episode entry is its name, a decoded separator and its signed URL.
                episodes.add(ep.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + epUrl);
            }
            playUrls.add(TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), episodes));
        }
        // Names and URL groups are joined with decoded separators in matching order, so the n-th
        // line name pairs with the n-th URL group.
        item.setVodPlayFrom(TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), playNames));
        item.setVodPlayUrl(TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), playUrls));
        return HttpRequest.toDetailJson(item);
    }

    @Override
    public String searchContent(String key, boolean quick) {
        // Delegates with a decoded default page value.
        return searchContent(key, quick, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * quick is not read. Four search types are queried one after another and their results are
     * concatenated in that order.
     */
    public String searchContent(String key, boolean quick, String page) {
        List<ListResult> list = new ArrayList<>();
        // A type whose request fails adds an empty list, so the remaining types still appear.
        list.addAll(fetchSearchResults(StringDecoder.decode(new byte[]{}, new byte[]{}), key, page));
        list.addAll(fetchSearchResults(StringDecoder.decode(new byte[]{}, new byte[]{}), key, page));
        list.addAll(fetchSearchResults(StringDecoder.decode(new byte[]{}, new byte[]{}), key, page));
        list.addAll(fetchSearchResults(StringDecoder.decode(new byte[]{}, new byte[]{}), key, page));
        return HttpRequest.toListJson(list);
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        String url = id;
        // Ids that already start with the decoded prefix are returned untouched; others are passed
        // through StringAppender with an empty builder.
        if (!url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringBuilder builder = new StringBuilder();
            url = StringAppender.append(new byte[]{}, new byte[]{}, builder, url);
        }
        // flag and vipFlags are not read; the reply carries only the URL.
        HttpRequest result = new HttpRequest();
        result.setUrl(url);
        return result.toString();
    }

    // 映射一级分类名称
    private String mapCategoryLabel(String category) {
        // Checks run in order and the first equal value returns its label; an unmatched type gets
        // an empty label, so its search remark starts with the separator.
        if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return StringDecoder.decode(new byte[]{}, new byte[]{});
        if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return StringDecoder.decode(new byte[]{}, new byte[]{});
        if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return StringDecoder.decode(new byte[]{}, new byte[]{});
        if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return StringDecoder.decode(new byte[]{}, new byte[]{});
        if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return StringDecoder.decode(new byte[]{}, new byte[]{});
        return "";
    }

    // 请求并解析JSON
    private JSONObject fetchJson(String url) throws JSONException {
        // Every request is a POST carrying this one header.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Delimiters.decode supplies a regex, and every match is removed before
        // LzwDecoder.decompress. The decompressed text must be a JSON object, or the constructor
        // throws JSONException.
        String decompressed = LzwDecoder.decompress(HttpClient.post(url, headers).replaceAll(Delimiters.decode(""), ""));
        return new JSONObject(decompressed);
    }

    // 搜索请求
    private List<ListResult> fetchSearchResults(String type, String key, String page) {
        // Any exception, from the request, decompression or missing keys, ends in an empty list,
        // so one failing type cannot abort searchContent.
        try {
            List<ListResult> vodList = new ArrayList<>();
            // The URL is baseUrl, type, page and key, each preceded by a decoded fragment, with
            // key concatenated as given.
            JSONArray list = fetchJson(baseUrl
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + type
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + page
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + key)
                    .optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < list.length(); i++) {
                // getJSONObject throws on a non-object element; the catch then discards every
                // result already gathered for this type.
                JSONObject item = list.getJSONObject(i);
                // The id joins type and item id, matching the two-part split in detailContent. The
                // remark is the mapped label plus two item fields, and the flag is false here,
                // unlike in category lists.
                vodList.add(new ListResult(
                        type + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        item.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        item.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        mapCategoryLabel(type) + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.optString(StringDecoder.decode(new byte[]{}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        false));
            }
            return vodList;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
}

/*
 * Resolves a share key into a session, lists the shared folder tree as videos and subtitles, and
 * turns a chosen file into play addresses for the player. The shared instance from getInstance
 * keeps state across calls: current holds the last share resolved by fetchSessionToken and its
 * file list, sessions caches shares by key, urlCache caches resolved addresses by file id, and
 * mergedCookie holds the cookie string rebuilt by postForm. fetchSessionToken must run before
 * collectEpisodes, loadEpisodes, fetchPlayToken or getDetail, because they read current without
 * checking it for null. A play request goes through fetchPlayToken, which submits a task and polls
 * it for a result id, then through getPlayUrl or getPlayInfo, which post that id and read the
 * addresses back. getPlayerContent picks one of these paths by its flag and wraps the result in an
 * HttpRequest, while syncAll posts batches of record ids after play requests.
 */
package com.github.ralmelia.spider.merge.auth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.Delimiters;
import com.github.ralmelia.spider.merge.bean.HttpRequest;
import com.github.ralmelia.spider.merge.bean.ListResult;
import com.github.ralmelia.spider.merge.bean.PlayItem;
import com.github.ralmelia.spider.merge.bean.Result;
import com.github.ralmelia.spider.merge.json.GsonUtil;
import com.github.ralmelia.spider.merge.model.ListResponse;
import com.github.ralmelia.spider.merge.model.MediaItem;
import com.github.ralmelia.spider.merge.model.SearchResponse;
import com.github.ralmelia.spider.merge.net.HttpClient;
import com.github.ralmelia.spider.merge.net.HttpResponse;
import com.github.ralmelia.spider.merge.util.Codec;
import com.github.ralmelia.spider.merge.util.CommonUtil;
import com.github.ralmelia.spider.merge.util.CookieStore;
import com.github.ralmelia.spider.merge.util.DataReporter;
import com.github.ralmelia.spider.merge.util.MessageHelper;
import com.github.ralmelia.spider.merge.util.PipeWriter;
import com.github.ralmelia.spider.merge.util.RedirectResolver;
import com.github.ralmelia.spider.merge.util.SpiderHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * Holds mutable per-instance state (current share, caches, cookie, open PipeWriter) without any
 * locking, so concurrent calls on the shared instance can overwrite each other's current share.
 */
public final class VodService {

    /**
     * Maps a value read from each play-info item to a label that getPlayInfo puts before that
     * item's address; filled with six pairs in the constructor and only read afterwards.
     */
    private final HashMap typeMap;
    /**
     * Sent as one header by both getHeaders and getCookieHeaders, so every request from this class
     * carries it.
     */
    private static final String appKey = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
    /**
     * Fetched once in the constructor and inserted into both request addresses built by
     * resolveRealUrl; if that first request fails, resolveRealUrl works with whatever body came
     * back.
     */
    private String baseUrl;
    /**
     * Keyed by file id (tags[1]) in getPlayerContent; entries are only added, so a resolved
     * address is reused for that file for the life of the instance.
     */
    private HashMap urlCache = new HashMap();
    /**
     * Share most recently resolved by fetchSessionToken, with the file list set by getDetail or
     * loadEpisodes; several methods dereference it directly and throw if no share was resolved
     * first.
     */
    private SearchResponse current;
    /**
     * Static cache of resolved shares by share key; the constructor and retryRequest replace it
     * with an empty map, which drops every cached share at once.
     */
    private static HashMap sessions;
    /**
     * The single PipeWriter opened by loadContent; the previous one is closed before a new one is
     * created.
     */
    private PipeWriter player;
    /**
     * Cookie string rebuilt by postForm from the first returned cookie; getCookieHeaders prefers
     * it over the stored cookie while it is non-empty.
     */
    private String mergedCookie;

    /**
     * Runs the permission check first, so a failed check stops construction before any request is
     * made; the request that fills baseUrl already uses getHeaders and therefore any stored
     * cookie.
     */
    VodService() {
        Init.checkPermission();
        baseUrl = HttpClient.request(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), getHeaders()).getBody();
        new ArrayList<>();
        typeMap = new HashMap();
        typeMap.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        typeMap.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        typeMap.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        typeMap.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        typeMap.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        typeMap.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        // Creating the cache here, after baseUrl and typeMap, means a constructor that throws
        // earlier leaves sessions unset.
        sessions = new HashMap();
        SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a request address from raw, fetches it as JSON and returns one string nested one
     * level deep; if the outer object is absent, optJSONObject yields null and the chained call
     * throws NullPointerException, which resolveRealUrl catches.
     */
    private String parseStringField(String raw) throws JSONException {
        StringBuilder sb = new StringBuilder();
        StringAppender.append(new byte[]{}, new byte[]{}, sb, raw);
        String json = StringAppender.append(new byte[]{}, new byte[]{}, sb);
        json = HttpClient.get(json, getHeaders());
        return new JSONObject(json).optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
    }

    /**
     * Lists one folder of the current share page by page (100 entries per page), adds its videos
     * to videos and its subtitles to subtitles, and then recurses into each subfolder. The videos
     * of a folder are therefore added before those of its subfolders, and the subfolders are
     * visited in listing order. It returns at once when the current share has no share info.
     */
    private void collectEpisodes(String key, MediaItem parentItem, List<MediaItem> videos, List<MediaItem> subtitles) {
        if (current.getShareInfo() == null) return;
        String parentId = parentItem.getFileId();
        int page = 1;
        List<MediaItem> allVideos = new ArrayList<>();
        List<MediaItem> subDirs = new ArrayList<>();
        while (true) {
            StringBuilder urlBuilder = new StringBuilder();
            StringAppender.append(new byte[]{}, new byte[]{}, urlBuilder, key);
            urlBuilder.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            // The share token is URL-encoded because it is appended into the query string of the
            // listing request.
            urlBuilder.append(URLEncoder.encode(current.getShareInfo().getToken()));
            StringAppender.append(new byte[]{}, new byte[]{}, urlBuilder, parentId);
            urlBuilder.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            urlBuilder.append(page);
            StringBuilder finalUrl = urlBuilder.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).append(100);
            String jsonResponse = requestJson(StringAppender.append(new byte[]{}, new byte[]{}, finalUrl));
            ListResponse episodeList = GsonUtil.fromJson(jsonResponse, ListResponse.class);
            for (MediaItem item : episodeList.getData().getList()) {
                if (item.isDirectory()) {
                    subDirs.add(item);
                } else if ((item.isFile() && item.getCategory() == 1) || (item.isFile() && CommonUtil.getVideoFormats().contains(item.getExtension()))) {
                    // Videos in the share's top folder keep no folder name; videos in a folder
                    // whose name differs from the share title are tagged with that folder's name.
                    if (!current.getShareInfo().getTitle().equals(parentItem.getFileName()))
                        item.setFolderName(parentItem.getFileName());
                    allVideos.add(item);
                } else if (CommonUtil.isSubtitle(CommonUtil.getExtension(item.getFileName()))) {
                    subtitles.add(item);
                }
            }
            // Videos are flushed into the caller's list after every page and the buffer is reset,
            // so each page's videos are added exactly once.
            videos.addAll(allVideos);
            allVideos = new ArrayList<>();
            try {
                JSONObject jsonResponse2 = new JSONObject(jsonResponse);
                JSONObject dataObj = jsonResponse2.getJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                int totalCount = dataObj.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                int listSize = dataObj.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                // Paging continues only while the total exceeds 100, the pages read so far do not
                // cover the total exactly and the page came back full. Total 250: page 1 (100 of
                // 250) and page 2 (200 of 250) are full, so page 3 is read and its 50 entries end
                // the loop. Total 200 stops after page 2, because 2 * 100 == 200.
                if (totalCount > 100 && page * 100 != totalCount && listSize == 100) {
                    page++;
                } else {
                    break;
                }
            } catch (Exception ignored) {
                break;
            }
        }
        // Subfolders are walked only after every page of this folder is read, because subDirs is
        // filled across all pages.
        for (Iterator<MediaItem> it = subDirs.iterator(); it.hasNext();) {
            MediaItem next = it.next();
            collectEpisodes(key, next, videos, subtitles);
        }
    }

    /**
     * Posts form as a JSON body with getHeaders and returns the response body. If the response
     * carries a cookie list, the first cookie is merged into the stored cookie string and the
     * result is kept in mergedCookie; the store itself is not written here.
     */
    private String postForm(String url, Map<String, Object> form) {
        JSONObject formData = new JSONObject(form);
        String jsonBody = formData.toString();
        HttpResponse httpResponse = HttpClient.post(url, jsonBody, getHeaders());
        Map headers = httpResponse.getHeaders();
        List<String> setCookies = (List) headers.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        if (setCookies != null && setCookies.size() > 0) {
            String currentCookies = CookieStore.getCookie();
            String setCookie = setCookies.get(0);
            String suffix = "";
            // Merges the first returned cookie into the stored cookie string
            try {
                String cookiePart = setCookie.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))[0];
                String keyValue = cookiePart.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))[0];
                String valuePart = cookiePart.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))[1];
                // Each stored entry whose text contains the returned cookie name is replaced by
                // the new name-value part, and the others are kept in order. With three stored
                // entries, one of them holding the returned name, the result keeps two old entries
                // and the new one in that entry's place. The match is a substring test, so an
                // entry whose name contains the returned name is replaced as well.
                String[] cookieArray = currentCookies.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                String accum = "";
                int len = cookieArray.length;
                for (int i = 0; i < len; i++) {
                    String c = cookieArray[i];
                    if (c.indexOf(keyValue) >= 0) {
                        c = cookiePart;
                    }
                    c += com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                    accum += c;
                }
                // If no stored entry held the name, the new part is appended at the end instead.
                if (!accum.contains(keyValue)) {
                    accum += cookiePart;
                }
                suffix = accum;
            } catch (Exception ex) {
                suffix = "";
            }
            mergedCookie = suffix;
        }
        return httpResponse.getBody();
    }

    /**
     * Returns the share token for videoKey, reusing the cached share while isValid(videoKey)
     * holds. Otherwise it posts the key, parses the response into a new SearchResponse, stamps it
     * with the key and the current time, and caches it. It returns an empty string when the post,
     * the parse or the share info fails.
     */
    public final String fetchSessionToken(String videoKey) {
        this.current = (SearchResponse) sessions.get(videoKey);
        if (this.current != null && this.current.isValid(videoKey))
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + this.current.toString());
        if (this.current != null && this.current.isValid(videoKey)) return this.current.getShareInfo().getToken();
        // The current time in milliseconds is appended to the request address, so each token
        // request has a distinct address.
        String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), videoKey);
        bodyJson.addProperty(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), "");
        String response = HttpClient.post(url, bodyJson.toString(), getHeaders()).getBody();
        StringBuilder sb = new StringBuilder();
        StringAppender.append(new byte[]{}, new byte[]{}, sb, videoKey);
        SpiderDebug.log(sb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).toString());
        try {
            this.current = new Gson().fromJson(response, SearchResponse.class);
            // Only a mask is logged, never the token itself; a response without share info throws
            // here, so that share is not cached and the caller gets an empty string.
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{11, -128, -56, -85, 57, 51, 14, -39}, new byte[]{})
                    + (TextUtils.isEmpty(this.current.getShareInfo().getToken()) ? "" : "***"));
            this.current.setShareId(videoKey);
            this.current.updateTime();
            sessions.put(videoKey, this.current);
            // current now points at the fresh share even if the caller ignores the returned token.
            return this.current.getShareInfo() == null ? "" : this.current.getShareInfo().getToken();
        } catch (Exception e) {
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e);
            return "";
        }
    }

    /**
     * Produces a single direct address for fileId. It resolves the share, runs syncAll for a
     * non-empty key before asking for the play token, posts that token (plus the address from
     * resolveRealUrl when that address is non-empty), and returns one field of the first entry in
     * the reply. Any exception becomes an error result carrying its message.
     */
    public final Result<String> getPlayUrl(String videoKey, String fileId, String saveDir) {
        try {
            fetchSessionToken(videoKey);
            if (!TextUtils.isEmpty(videoKey)) syncAll();
            Result<String> playTokenResult = fetchPlayToken(videoKey, fileId, saveDir, true);
            // A failed play token is passed through unchanged, so the caller sees fetchPlayToken's
            // own message.
            if (playTokenResult.getCode() != 0) return playTokenResult;
            String playToken = playTokenResult.getData();
            if (TextUtils.isEmpty(playToken))
                return Result.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            Map<String, Object> playInfoForm = new HashMap<>();
            List<String> fileIds = new ArrayList<>();
            fileIds.add(playToken);
            playInfoForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), fileIds);
            String realUrl = resolveRealUrl(playToken);
            if (!TextUtils.isEmpty(realUrl)) {
                playInfoForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), realUrl);
            }
            String playInfoResponse = postForm(url, playInfoForm);
            JSONObject playInfoJson = new JSONObject(playInfoResponse);
            // Success needs both status fields, 200 and 0; anything else returns an error with the
            // reply's message field appended.
            if (playInfoJson.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 200 && playInfoJson.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 0) {
                JSONArray listInfos = playInfoJson.optJSONArray(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                // Only the first entry of the returned list is used, even if the reply holds more.
                JSONObject firstInfo = listInfos.optJSONObject(0);
                return Result.success(firstInfo.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
            }
            return Result.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + playInfoJson.getString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return Result.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Turns each segment that contains a field separator into a PlayItem. Name and source come
     * from fields 0 and 1, and the address joins the local proxy base, segments[0] and fields 2
     * and 3. Segments without the separator are skipped, and a matching segment with fewer than
     * four fields throws ArrayIndexOutOfBoundsException to the caller.
     */
    public final List<PlayItem> buildEpisodes(String[] segments) {
        List<PlayItem> playItems = new ArrayList<>();
        int len = segments.length;
        for (int i = 0; i < len; i++) {
            String segment = segments[i];
            SpiderDebug.log(segment);
            if (segment.contains(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                String[] fields = segment.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                String name = fields[0];
                String source = fields[1];
                String path = Proxy.getUrl() + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + segments[0]
                        + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + fields[2]
                        + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + fields[3];
                PlayItem item = new PlayItem();
                item.setName(name);
                PlayItem sourced = item.withSource(source);
                sourced.setUrl(path);
                playItems.add(sourced);
            }
        }
        return playItems;
    }

    /**
     * Builds the detail record for a share. It resolves the token, lists every video and subtitle
     * from parentDirId downward, stores the combined list on current for later play-token lookups,
     * and encodes each video and its matched subtitles into one episode string. It returns the
     * not-found record when the token is empty or when no video is found.
     */
    public final ListResult getDetail(String videoKey, String parentDirId, String saveDir) {
        String loginToken = fetchSessionToken(videoKey);
        if (TextUtils.isEmpty(loginToken)) return CommonUtil.createNotFoundVod();
        List<MediaItem> videoList = new ArrayList<>();
        List<MediaItem> subtitleList = new ArrayList<>();
        MediaItem rootItem = new MediaItem();
        rootItem.setFileId(parentDirId);
        collectEpisodes(videoKey, rootItem, videoList, subtitleList);
        if (videoList.size() < 1) return CommonUtil.createNotFoundVod();
        List<MediaItem> allFiles = new ArrayList<>(videoList);
        allFiles.addAll(subtitleList);
        // Later calls to fetchPlayToken look file ids up in this list, so it must hold the
        // subtitles as well as the videos.
        this.current.setFiles(allFiles);
        List<String> playFroms = Arrays.asList(new String[]{});
        List<String> playUrls = new ArrayList<>();
        List<String> allItems = new ArrayList<>();
        Iterator<MediaItem> videoIterator = videoList.iterator();
        while (videoIterator.hasNext()) {
            MediaItem episode = videoIterator.next();
            String prefix = "";
            // An episode label, when present, is trimmed and becomes a prefix in front of the file
            // name.
            if (!TextUtils.isEmpty(episode.getLabel())) {
                StringBuilder titleBuilder = new StringBuilder()
                        .append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).append(episode.getLabel().trim());
                prefix = StringAppender.append(new byte[]{}, new byte[]{}, titleBuilder);
            }
            StringBuilder itemBuilder = JsonTextUtils.newBuilder(prefix);
            itemBuilder.append(episode.getFileName());
            itemBuilder.append(episode.getSize());
            StringAppender.append(new byte[]{}, new byte[]{}, itemBuilder, videoKey);
            itemBuilder.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            itemBuilder.append(episode.getFileId());
            itemBuilder.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            itemBuilder.append(episode.getFileToken());
            String itemStr = itemBuilder.toString();
            // The save folder and file name are appended only when saveDir is non-empty and does
            // not contain a marker value.
            if (!TextUtils.isEmpty(saveDir) && !saveDir.contains(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                StringBuilder subBuilder = JsonTextUtils.newBuilder(itemStr);
                StringAppender.append(new byte[]{}, new byte[]{}, subBuilder, saveDir);
                itemStr = subBuilder.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).append(episode.getFileName()).toString();
            }
            String subtitleSection = JsonTextUtils.newBuilder(itemStr).append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).toString();
            String videoPath = episode.getFileName();
            List<MediaItem> matchedSubs = new ArrayList<>();
            // Subtitle names are compared without extension and in lower case, and either may
            // contain the other. A video reduced to "ep01-1080p" therefore matches a subtitle
            // reduced to "ep01", and a video reduced to "ep01" matches one reduced to "ep01-en".
            String videoName = CommonUtil.removeExtension(videoPath).toLowerCase();
            Iterator<MediaItem> subIterator = subtitleList.iterator();
            while (subIterator.hasNext()) {
                MediaItem subEpisode = subIterator.next();
                String subName = CommonUtil.removeExtension(subEpisode.getFileName()).toLowerCase();
                if (videoName.contains(subName) || subName.contains(videoName)) matchedSubs.add(subEpisode);
            }
            // With no name match, every subtitle in the share is attached to this video.
            if (matchedSubs.isEmpty()) matchedSubs.addAll(subtitleList);
            StringBuilder subsSb = new StringBuilder();
            Iterator<MediaItem> subIt = matchedSubs.iterator();
            while (subIt.hasNext()) {
                MediaItem subEpisode = subIt.next();
                subsSb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                subsSb.append(CommonUtil.removeExtension(subEpisode.getFileName()));
                subsSb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                subsSb.append(CommonUtil.getExtension(subEpisode.getFileName()));
                subsSb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                subsSb.append(subEpisode.getFileId());
                subsSb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                subsSb.append(subEpisode.getFileToken());
            }
            String result = subtitleSection + subsSb.toString();
            allItems.add(result);
        }
        // One joined episode list is added per play source, so each source lists the same
        // episodes.
        for (int i = 0; i < playFroms.size(); i++) {
            playUrls.add(TextUtils.join(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), allItems));
        }
        ListResult result = new ListResult();
        result.setVodId(videoKey);
        result.setVodName(videoKey);
        result.setVodPic("");
        // The share title becomes the remark, with a fallback value when the share has no share
        // info.
        String remark = (this.current.getShareInfo() == null) ? com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) : this.current.getShareInfo().getTitle();
        result.setVodRemarks(remark);
        String allPlayUrls = TextUtils.join(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), playUrls);
        result.setVodPlayUrl(allPlayUrls);
        String allPlayFroms = TextUtils.join(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), playFroms);
        result.setVodPlayFrom(allPlayFroms);
        result.setVodContent(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Builds the player reply for one episode. tags[0] is the share key, tags[1] the file id,
     * tags[2] an optional save folder, and tags[3] and tags[4] optional proxy parts. It waits in
     * ensureReady until a cookie exists, and then either resolves one direct address (from the
     * cache or getPlayUrl) or asks getPlayInfo for the list of labels and addresses, depending on
     * a marker in the first part of flag.
     */
    public final String getPlayerContent(String[] tags, String flag) {
        if (!ensureReady()) {
            MessageHelper.show(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            return HttpRequest.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        }
        SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + Arrays.toString(tags));
        // Only the part of flag before the first separator decides the branch, so anything after
        // that separator is ignored here.
        String prefix = flag.split(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))[0];
        if (prefix.contains(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
            // The cache is checked before getPlayUrl, so a second request for the same file skips
            // the session, sync and task steps entirely.
            String preCachedUrl = (String) urlCache.get(tags[1]);
            Result<String> urlResult = null;
            if (TextUtils.isEmpty(preCachedUrl)) {
                urlResult = getPlayUrl(tags[0], tags[1], tags.length > 2 ? tags[2] : "");
                if (urlResult.getCode() != 0) return HttpRequest.error(urlResult.getMessage());
                preCachedUrl = urlResult.getData();
                urlCache.put(tags[1], preCachedUrl);
            }
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + preCachedUrl);
            // When the readiness check with argument 1 passes, the cached address is signed using
            // the vc value from buildQualityParams and a zero third argument.
            if (SpiderHelper.checkReady(1)) {
                HashMap<String, Integer> paramsMap = buildQualityParams();
                int vc = paramsMap.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).intValue();
                paramsMap.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).intValue();
                String signedUrl = SpiderHelper.buildSignedUrl(preCachedUrl, vc, 0);
                // More than four tags adds a proxy address built from the local proxy base and
                // tags[3] and tags[4].
                if (tags.length > 4) {
                    StringBuilder formatSb = new StringBuilder();
                    formatSb.append(Proxy.getUrl());
                    formatSb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                    formatSb.append(tags[3]);
                    formatSb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                    formatSb.append(tags[4]);
                    String proxyUrl = StringAppender.append(new byte[]{}, new byte[]{}, formatSb);
                    HttpRequest hr = new HttpRequest();
                    hr.setUrl(signedUrl);
                    hr.setProxyUrl(proxyUrl);
                    hr.setItems(buildEpisodes(tags));
                    hr.parse();
                    hr.setHeaders(getCookieHeaders());
                    return hr.toString();
                } else {
                    HttpRequest hr = new HttpRequest();
                    hr.setUrl(signedUrl);
                    hr.setItems(buildEpisodes(tags));
                    hr.parse();
                    hr.setHeaders(getCookieHeaders());
                    return hr.toString();
                }
            } else {
                // Without that readiness, a non-empty value from SpiderHelper.fetchValue() routes
                // the address through SpiderHelper.buildUrl instead of signing it.
                String originalParam = SpiderHelper.fetchValue();
                if (!TextUtils.isEmpty(originalParam)) {
                    if (tags.length > 4) {
                        StringBuilder bb = new StringBuilder();
                        bb.append(Proxy.getUrl());
                        bb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                        bb.append(tags[3]);
                        bb.append(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                        bb.append(tags[4]);
                        String proxyUrl = StringAppender.append(new byte[]{}, new byte[]{}, bb);
                        HttpRequest hr = new HttpRequest();
                        hr.setUrl(SpiderHelper.buildUrl(preCachedUrl));
                        hr.setProxyUrl(proxyUrl);
                        hr.setItems(buildEpisodes(tags));
                        hr.parse();
                        hr.setHeaders(getCookieHeaders());
                        return hr.toString();
                    } else {
                        HttpRequest hr = new HttpRequest();
                        hr.setUrl(SpiderHelper.buildUrl(preCachedUrl));
                        hr.parse();
                        hr.setHeaders(getCookieHeaders());
                        return hr.toString();
                    }
                }
                // The last fallback wraps the URL-encoded cached address in a local proxy address
                // built by buildUrl, and sends getHeaders rather than the cookie headers.
                String paramUsed = tags.length > 2 ? tags[2] : "";
                String builtUrl = buildUrl(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), tags[0], tags[1], paramUsed, URLEncoder.encode(preCachedUrl));
                HttpRequest hr = new HttpRequest();
                hr.setUrl(builtUrl);
                hr.setItems(buildEpisodes(tags));
                hr.parse();
                hr.setHeaders(getHeaders());
                return hr.toString();
            }
        } else {
            // This branch sends a list of alternating labels and addresses from getPlayInfo
            // instead of a single address.
            Result<List<String>> playInfoResult = getPlayInfo(tags[0], tags[1], tags.length > 2 ? tags[2] : "", true);
            if (playInfoResult.getCode() != 0) return HttpRequest.error(playInfoResult.getMessage());
            List<String> playUrls = playInfoResult.getData();
            HttpRequest hr = new HttpRequest();
            hr.setUrls(playUrls);
            hr.setItems(buildEpisodes(tags));
            hr.parse();
            hr.setHeaders(getCookieHeaders());
            return hr.toString();
        }
    }

    /**
     * Rebuilds current's file list from the share's top folder, the empty id. Unlike getDetail, it
     * stores an empty list without complaint when nothing is found, and it needs fetchSessionToken
     * to have set current first.
     */
    private void loadEpisodes(String videoKey) {
        List<MediaItem> videoList = new ArrayList<>();
        List<MediaItem> subtitleList = new ArrayList<>();
        MediaItem rootItem = new MediaItem();
        rootItem.setFileId("");
        collectEpisodes(videoKey, rootItem, videoList, subtitleList);
        List<MediaItem> allFiles = new ArrayList<>(videoList);
        allFiles.addAll(subtitleList);
        this.current.setFiles(allFiles);
    }

    /**
     * Posts items up to three times and stops at the first reply whose task object holds a
     * non-empty value. It returns false when all three replies lack that value. A reply without
     * the task object makes optString on null throw, which ends the attempts.
     */
    private boolean retryUpload(List items) {
        try {
            String responseBody = "";
            for (int attempt = 0; attempt < 3; attempt++) {
                String uploadUrl = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                Map<String, Object> uploadForm = new HashMap<>();
                uploadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), items);
                uploadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), new ArrayList<>());
                uploadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 2);
                String uploadResponse = postForm(uploadUrl, uploadForm);
                SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + items.toString());
                JSONObject uploadJson = new JSONObject(uploadResponse);
                JSONObject taskObj = uploadJson.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                responseBody = taskObj.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(responseBody)) break;
            }
            if (TextUtils.isEmpty(responseBody)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e);
            return true;
        }
    }

    /**
     * Looks up the file token for fileId in current's file list, reloading the session and list
     * when the list is empty. It then submits a task with the share token, account id, file id and
     * file token, and polls the task for result ids. retryWhenEmpty allows one full repeat when
     * the polling returns nothing, so there are at most two submissions.
     */
    private Result<String> fetchPlayToken(String videoKey, String fileId, String saveDir, Boolean retryWhenEmpty) {
        try {
            List<MediaItem> episodes = this.current.getFiles();
            if (episodes == null || episodes.isEmpty()) {
                fetchSessionToken(videoKey);
                loadEpisodes(videoKey);
                episodes = this.current.getFiles();
            }
            String matchedValue = "";
            if (episodes != null && !episodes.isEmpty()) {
                Iterator<MediaItem> it = episodes.iterator();
                while (it.hasNext()) {
                    MediaItem ep = it.next();
                    if (Objects.equals(ep.getFileId(), fileId)) {
                        matchedValue = ep.getFileToken();
                        break;
                    }
                }
            }
            // A file id missing from the list ends the call with an error before any task is
            // submitted.
            if (matchedValue.isEmpty()) return Result.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String driveId = findAccountId();
            String downloadUrl = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
            Map<String, Object> downloadForm = new HashMap<>();
            downloadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            downloadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), videoKey);
            downloadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            downloadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), current.getShareInfo().getToken());
            downloadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), driveId);
            downloadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), Collections.singletonList(fileId));
            downloadForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), Collections.singletonList(matchedValue));
            String responseBody = postForm(downloadUrl, downloadForm);
            JSONObject responseJson = new JSONObject(responseBody);
            // With this reply code the file id itself is returned as the play token, and no task
            // is polled.
            if (responseJson.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 41017) return Result.success(fileId);
            // Any other reply that is not 200 with status 0 goes through retryRequest, which may
            // refresh the share; its reply must then pass the same three checks.
            if (responseJson.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) != 200 || responseJson.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) != 0) {
                JSONObject errorHandled = retryRequest(responseJson, videoKey, fileId, downloadForm);
                if (errorHandled == null) return Result.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                if (errorHandled.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 41017) return Result.success(fileId);
                if (errorHandled.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) != 200 || errorHandled.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) != 0)
                    return Result.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + errorHandled.getString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
                responseJson = errorHandled;
            }
            String taskId = responseJson.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            JSONArray resultItems = new JSONArray();
            // Polls the task status up to five times, one second apart
            for (int i = 0; i < 5; i++) {
                // Each poll address carries the attempt number (1 to 5) and a fresh timestamp, and
                // a one-second sleep follows each empty result, so one submission waits about five
                // seconds at most.
                String statusUrl = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + taskId + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + (i + 1) + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
                String statusResponse = requestJson(statusUrl);
                JSONObject statusJson = new JSONObject(statusResponse);
                // Code 32003 during polling stops at once with an error instead of waiting for the
                // remaining attempts.
                if (statusJson.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 32003) return Result.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                JSONObject taskResult = new JSONObject(statusResponse).optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                resultItems = taskResult.optJSONArray(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                if (resultItems.length() > 0) break;
                TimeUnit.SECONDS.sleep(1);
            }
            // The repeat passes false, so the recursion runs at most once.
            if (retryWhenEmpty.booleanValue() && resultItems.length() == 0) {
                return fetchPlayToken(videoKey, fileId, saveDir, false);
            }
            // If the result list is still empty, optString(0) gives an empty string; getPlayUrl
            // treats that as an error, while getPlayInfo posts it as is.
            return Result.success(resultItems.optString(0));
        } catch (Exception e) {
            return Result.error(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Reads the account's records page by page (50 per page) and collects one field from each
     * record, then posts the ids in chunks of 50 through retryUpload. It returns false when the
     * account id matches a fixed value or when the listing throws; in the second case nothing is
     * posted, even if some ids were already collected.
     */
    private boolean syncAll() {
        List<String> idBatch = new ArrayList<>();
        try {
            String driveId = findAccountId();
            if (driveId.equals(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) return false;
            int pageMarker = 1;
            long today0 = CommonUtil.getTodayStartMillis();
            JSONArray recordArray;
            while (true) {
                String syncUrl = String.format(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), driveId, Integer.valueOf(pageMarker), Integer.valueOf(50));
                String syncResponse = requestJson(syncUrl);
                JSONObject syncJson = new JSONObject(syncResponse);
                JSONObject dataObj = syncJson.getJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                recordArray = dataObj.getJSONArray(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                for (int i = 0; i < recordArray.length(); i++) {
                    JSONObject record = recordArray.getJSONObject(i);
                    String idField;
                    // If the device id equals a fixed value, every record is collected, using one
                    // field name. Otherwise only records whose time field is before the start of
                    // today are collected, using another field name, and newer ones are skipped.
                    if (getDeviceId().equals(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                        idField = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                    } else if (record.getLong(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) < today0) {
                        idField = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                    } else {
                        continue;
                    }
                    String name = record.getString(idField);
                    idBatch.add(name);
                }
                JSONObject pageInfo = syncJson.getJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                int currentPage = pageInfo.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                int totalPages = pageInfo.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                // Paging ends when the current page reaches the total page count or a third page
                // field is 0.
                if (currentPage >= totalPages || pageInfo.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 0) break;
                pageMarker++;
            }
        } catch (Exception e) {
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e);
            return false;
        }
        int remaining = idBatch.size();
        if (remaining == 0) return true;
        int chunkSize = 50;
        // The ids are split into ceil(n / 50) chunks: 120 ids give 3 chunks, covering [0,50),
        // [50,100) and [100,120), and the last end is capped at the list size by Math.min.
        int batchCount = (int) Math.ceil((double) remaining / (double) chunkSize);
        for (int i = 0; i < batchCount; i++) {
            int from = i * chunkSize;
            int to = Math.min(from + chunkSize, remaining);
            // Each chunk is copied out of the subList view so that the posted list does not depend
            // on idBatch.
            List<String> batch = new ArrayList<>(idBatch.subList(from, to));
            retryUpload(batch);
        }
        return true;
    }

    /**
     * Called from getPlayInfo's finally block, so a failed sync never changes that method's
     * result.
     */
    private void sync() {
        syncAll();
    }

    /**
     * Returns the instance kept by VodServiceHolder, so every caller shares the same caches,
     * current share and cookie state.
     */
    public static VodService getInstance() {
        return VodServiceHolder.INSTANCE;
    }

    /**
     * Plain GET with getHeaders that returns the body as a string; callers parse it themselves.
     */
    private String requestJson(String url) {
        return HttpClient.get(url, getHeaders());
    }

    /**
     * Finds the account id in the user's entry list, taking the first entry whose boolean flag is
     * true and whose string field equals the initial value of driveId. If no entry matches, it
     * registers one by posting a form and reads the new id from the reply. Any exception returns a
     * fixed fallback value instead of throwing.
     */
    private String findAccountId() {
        String driveId = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
        try {
            String listUrl = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            String listResponse = requestJson(listUrl);
            JSONObject listJson = new JSONObject(listResponse);
            JSONObject dataObj = listJson.getJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            JSONArray userItems = dataObj.getJSONArray(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String defaultDrive = "";
            for (int i = 0; i < userItems.length(); i++) {
                JSONObject entryObj = (JSONObject) userItems.get(i);
                if (entryObj.getBoolean(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))
                        && entryObj.getString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).equals(driveId)) {
                    defaultDrive = entryObj.getString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                    break;
                }
            }
            // Only an empty result triggers registration, so an account that already has a
            // matching entry is never registered again.
            if (defaultDrive.equals("")) {
                String deviceReg = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
                Map<String, Object> registerForm = new HashMap<>();
                registerForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                registerForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), driveId);
                registerForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), "");
                registerForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), Boolean.FALSE);
                String registerResponse = postForm(deviceReg, registerForm);
                JSONObject registerJson = new JSONObject(registerResponse);
                defaultDrive = registerJson.getJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).getString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            }
            return defaultDrive;
        } catch (Exception e) {
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e);
            return com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Builds a fresh mutable map on each call, so getRequestUrl and resolveRealUrl can add headers
     * without affecting other requests. The cookie header is included only when the store holds a
     * non-empty cookie.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(CookieStore.getCookie())) {
            String t = CookieStore.getCookie();
            headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), t);
        }
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), appKey);
        return headers;
    }

    /**
     * Unlike getHeaders, it always includes the cookie header, preferring mergedCookie when it is
     * non-empty, and puts the stored value (even an empty one) otherwise.
     */
    private Map<String, String> getCookieHeaders() {
        Map<String, String> headers = new HashMap<>();
        String cookie = TextUtils.isEmpty(mergedCookie) ? CookieStore.getCookie() : mergedCookie;
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), cookie);
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        headers.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), appKey);
        return headers;
    }

    /**
     * Returns two integer settings, read by callers as vc and f, that start at 14 and 0. A device
     * id equal to the first compared value gives 15 and 0; one that differs from the second
     * compared value gives 12 and 300. A non-empty config file then replaces the first setting
     * with its own value (14 if absent) and resets the second to 0.
     */
    private HashMap<String, Integer> buildQualityParams() {
        HashMap<String, Integer> params = new HashMap<>();
        params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 14);
        params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 0);
        try {
            String deviceId = getDeviceId();
            if (deviceId.equals(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 15);
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 0);
            } else if (!deviceId.equals(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 12);
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 300);
            } else {
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 14);
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 0);
            }
            String configContent = Codec.readFile(CommonUtil.getFile(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
            if (!configContent.isEmpty()) {
                JSONObject configJson = new JSONObject(configContent);
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), configJson.optInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 14));
                params.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), 0);
            }
        } catch (Exception e) {
            // Ignore
        }
        return params;
    }

    /**
     * Handles a failed task reply. Code 32003 shows a message and returns null. Any other code
     * clears every cached share, resolves videoKey again, reloads the file list, writes the fresh
     * share token and file token into form, and posts form again. It returns null when the new
     * token is empty or anything throws.
     */
    private JSONObject retryRequest(JSONObject initialResult, String videoKey, String fileId, Map<String, Object> form) {
        try {
            if (initialResult.getInt(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})) == 32003) {
                MessageHelper.show(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                return null;
            }
            // Drops cached sessions and retries with a fresh token and file list
            sessions = new HashMap();
            String newSrt = fetchSessionToken(videoKey);
            if (!TextUtils.isEmpty(newSrt)) {
                loadEpisodes(videoKey);
                String newFileId = "";
                // A file id that no longer appears in the reloaded list leaves the file token
                // empty, and the post still goes out with it.
                for (MediaItem videoFile : current.getFiles()) {
                    if (Objects.equals(videoFile.getFileId(), fileId)) {
                        newFileId = videoFile.getFileToken();
                        break;
                    }
                }
                // form is the caller's map, so these replacements also change what fetchPlayToken
                // holds afterwards.
                form.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), current.getShareInfo().getToken());
                form.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), Collections.singletonList(newFileId));
                String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
                String response = postForm(url, form);
                return new JSONObject(response);
            }
        } catch (Exception e) {
            SpiderDebug.log(e);
        }
        return null;
    }

    /**
     * Fills a local proxy address pattern with seven values: the four arguments, vc and f from
     * buildQualityParams, and format. At its one call site, quality receives tags[2] and format
     * the URL-encoded cached address. It returns an empty string if a setting is missing or the
     * formatting throws.
     */
    private String buildUrl(String cookie, String videoKey, String fileId, String quality, String format) {
        try {
            HashMap<String, Integer> qualityMap = buildQualityParams();
            int vc = qualityMap.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).intValue();
            int f = qualityMap.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).intValue();
            return String.format(Proxy.getUrl() + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), cookie, videoKey, fileId, quality, Integer.valueOf(vc), Integer.valueOf(f), format);
        } catch (Exception e) {
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e.getMessage());
            return "";
        }
    }

    /**
     * Returns only after the cookie store holds a non-empty cookie, polling it every 300 ms in the
     * finally block, so it can block without limit. When no cookie is present at the start, it
     * logs, reports one data entry through DataReporter and then waits. The finally loop runs
     * before either return statement takes effect.
     */
    public final boolean ensureReady() {
        try {
            if (TextUtils.isEmpty(CookieStore.getCookie())) {
                SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
                throw new Exception(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            }
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            if (e instanceof TimeoutException) return false;
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e.getMessage());
            HashMap<String, String> data = new HashMap<>();
            data.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            DataReporter.getInstance().report(data);
            return true;
        } finally {
            // Blocks until a cookie is available
            while (TextUtils.isEmpty(CookieStore.getCookie())) {
                SystemClock.sleep(300L);
            }
        }
        return true;
    }

    /**
     * Reads one preference through RedirectResolver; syncAll calls it once per record and
     * buildQualityParams once per call.
     */
    public final String getDeviceId() {
        return RedirectResolver.getPref(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns alternating labels and addresses for fileId. It resolves the share and play token,
     * posts the token with two extra form fields, and keeps only the items whose boolean flag is
     * set, adding the typeMap label (null for an unknown value) and then the nested address. An
     * empty result is tried once more with retryWhenEmpty false.
     */
    public final Result<List<String>> getPlayInfo(String videoKey, String fileId, String saveDir, Boolean retryWhenEmpty) {
        try {
            fetchSessionToken(videoKey);
            Result<String> playTokenResult = fetchPlayToken(videoKey, fileId, saveDir, true);
            if (playTokenResult.getCode() != 0) return Result.error(playTokenResult.getMessage());
            String playToken = playTokenResult.getData();
            String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            Map<String, Object> playInfoForm = new HashMap<>();
            playInfoForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), playToken);
            playInfoForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            playInfoForm.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}), com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String playInfoResponse = postForm(url, playInfoForm);
            JSONObject playInfoJson = new JSONObject(playInfoResponse);
            // If a reply field contains a marker, an empty list is returned at once, with no
            // repeat.
            if (playInfoJson.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).contains(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) return Result.success(new ArrayList<>());
            JSONArray playInfoItems = playInfoJson.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optJSONArray(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            List<String> playUrls = new ArrayList<>();
            for (int i = 0; i < playInfoItems.length(); i++) {
                JSONObject item = playInfoItems.optJSONObject(i);
                if (item.optBoolean(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))) {
                    playUrls.add((String) typeMap.get(item.optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))));
                    playUrls.add(item.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
                }
            }
            if (retryWhenEmpty.booleanValue() && playUrls.size() == 0) {
                return getPlayInfo(videoKey, fileId, saveDir, false);
            }
            return Result.success(playUrls);
        } catch (Exception e) {
            e.printStackTrace();
            return Result.error(e.toString());
        } finally {
            // Sync runs after every call with a non-empty key, including errors and early returns.
            // When the repeat runs, it runs twice: once in the inner call's finally and once in
            // the outer call's.
            if (!TextUtils.isEmpty(videoKey)) sync();
        }
    }

    /**
     * GETs a fixed address with getHeaders plus one extra header that carries fileId, and returns
     * the raw body.
     */
    public final String getRequestUrl(String fileId) {
        String url = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
        Map<String, String> headers = getHeaders();
        String encoded = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
        headers.put(encoded, fileId);
        String response = HttpClient.get(url, headers);
        return response;
    }

    /**
     * Turns urlObj into a second address through two posts to addresses built around baseUrl. The
     * first post sends the string from parseStringField together with urlObj and yields an
     * intermediate address; the second sends that address and yields the result. An empty value at
     * either step, a missing level in the nested reply or any exception gives an empty string,
     * which getPlayUrl treats as "no extra field".
     */
    public final String resolveRealUrl(String urlObj) {
        try {
            String connectRequestUrl = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + baseUrl
                    + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            String urlString = parseStringField(urlObj);
            if (TextUtils.isEmpty(urlString)) return "";
            // The request body is built by joining text fragments and then parsed, so a value with
            // characters that break the JSON text makes the parse throw, and the catch returns an
            // empty string.
            String requestBodyJson = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + urlString
                    + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + urlObj
                    + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            JSONObject connectRequestJson = new JSONObject(requestBodyJson);
            Map<String, String> connectHeaders = getHeaders();
            // The extra header goes only into the map used for these two posts, because getHeaders
            // returns a new map each time.
            connectHeaders.put(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}),
                    com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            HttpResponse request = HttpClient.post(connectRequestUrl, connectRequestJson.toString(), connectHeaders);
            String responseBody = request.getBody();
            JSONObject responseJson = new JSONObject(responseBody);
            String dataUrl = responseJson.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))
                    .optJSONArray(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))
                    .optJSONObject(0)
                    .optJSONArray(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}))
                    .optJSONObject(0).optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(dataUrl)) return "";
            String pollRequestUrl = com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + baseUrl
                    + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{});
            JSONObject pollRequestJson = new JSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + dataUrl
                    + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            HttpResponse connectRequest = HttpClient.post(pollRequestUrl, pollRequestJson.toString(), connectHeaders);
            String apiResponse = connectRequest.getBody();
            JSONObject apiJson = new JSONObject(apiResponse);
            String resultUrl = apiJson.optJSONObject(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})).optString(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            return resultUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SneakyThrows
    public final Object[] startProxy(Map<String, String> params) {
        String flag = params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
        Result<String> result = getPlayUrl(params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})),
                flag, params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{})));
        if (result.getCode() != 0) return null;
        byte[] bytes = CommonUtil.decodeBytes(HttpClient.execute(result.getData(), getHeaders()).body().bytes());
        return new Object[]{};
    }

    /**
     * Opens a PipeWriter for the requested source and returns what its open() gives. The buffer
     * size is read in KiB and defaults to 64 KiB, so "128" gives 131072 bytes; the prefetch count
     * defaults to 10. A non-numeric size or count throws NumberFormatException, which the catch
     * turns into an empty array.
     */
    public final Object[] loadContent(Map<String, String> params) {
        try {
            String tip = params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String extend = params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String type = params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String method = params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String purpose = params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + params + Delimiters.decode(""));
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + purpose + Delimiters.decode(""));
            String bufferSizeStr = params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            String prefetchCountStr = params.get(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}));
            int bufferSize = 64 * 1024;
            if (bufferSizeStr != null) {
                bufferSize = Integer.parseInt(bufferSizeStr) * 1024;
            }
            int prefetchCount = 10;
            if (prefetchCountStr != null) {
                prefetchCount = Integer.parseInt(prefetchCountStr);
            }
            // The source is kept only when the type parameter equals one value; any other type, or
            // a missing one, clears it.
            if (!com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}).equals(type)) {
                purpose = "";
            }
            // The map ignores case when its keys are looked up, but keys are picked from params by
            // an exact List.contains match.
            Map<String, String> requestHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            List<String> headerKeys = Arrays.asList(new String[]{});
            for (String key : params.keySet()) {
                if (headerKeys.contains(key)) {
                    requestHeaders.put(key, params.get(key));
                }
            }
            // The previous writer is closed before the new one is created, so this instance keeps
            // at most one writer open.
            if (player != null) {
                player.close();
            }
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + prefetchCount + com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + bufferSize / 1024);
            player = new PipeWriter(purpose, requestHeaders, prefetchCount, bufferSize);
            return player.open();
        } catch (Exception e) {
            SpiderDebug.log(com.github.ralmelia.spider.merge.a.a.a(new byte[]{}, new byte[]{}) + e);
            return new Object[0];
        }
    }
}

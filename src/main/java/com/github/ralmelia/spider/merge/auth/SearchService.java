/*
 * Lists the video files of a shared folder on a remote file service, turns them into an episode
 * listing, and resolves a chosen episode into play URLs plus request headers. getShareToken loads
 * per-share data into the static sessionCache and sets currentSite, which collectPages,
 * getVodDetail, fetchPlayUrl and refreshAndRetry then read, so it has to run before them. For
 * playback, buildPlayerResult checks the stored login data, refreshing it through saveUserSession
 * when it is close to expiry, then takes either getPlayList or getEpisodeList. Both of those first
 * let fetchPlayUrl post the file's tokens and poll a task endpoint for an id. Login runs in two
 * steps: buildAuthPayload gets a request id and key, and checkSession exchanges them for a session
 * that saveUserSession stores.
 */
package com.github.ralmelia.spider.merge.auth;

import android.text.TextUtils;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.bean.HttpRequest;
import com.github.ralmelia.spider.merge.bean.ListResult;
import com.github.ralmelia.spider.merge.text.StringDecoder;
import com.github.ralmelia.spider.merge.json.GsonUtil;
import com.github.ralmelia.spider.merge.model.ListResponse;
import com.github.ralmelia.spider.merge.model.MediaItem;
import com.github.ralmelia.spider.merge.model.SearchResponse;
import com.github.ralmelia.spider.merge.net.HttpClient;
import com.github.ralmelia.spider.merge.net.HttpResponse;
import com.github.ralmelia.spider.merge.util.CommonUtil;
import com.github.ralmelia.spider.merge.util.ConfigCache;
import com.github.ralmelia.spider.merge.util.MessageHelper;
import com.github.ralmelia.spider.merge.util.RedirectResolver;
import com.github.ralmelia.spider.merge.util.SpiderHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared through getInstance, which returns InstanceHolder.SEARCH_SERVICE; the constructor is
 * package-private. token, userInfo, mergedCookie and currentSite are per-instance state that the
 * public methods overwrite as they go.
 */
public final class SearchService {

    /**
     * Sent as a header value by buildHeaders and buildPlayerResult.
     */
    private static final String userAgent = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Maps a share id to its SearchResponse. It is static and is replaced by an empty map in the
     * constructor and in refreshAndRetry, which makes the next getShareToken call go back to the
     * network.
     */
    private static HashMap sessionCache;
    /**
     * Copied from ConfigCache.readSecondEntry in buildPlayerResult; buildHeaders adds it only when
     * non-empty, and reset sets it to "".
     */
    private String token;
    /**
     * Session JSON read from ConfigCache.readThirdEntry. It stays null until buildPlayerResult
     * loads it, and getPlayList and saveUserSession read fields from it.
     */
    private JSONObject userInfo;
    /**
     * Rewritten by every postRequest call; buildPlayerResult attaches it as a header only when
     * non-empty.
     */
    private String mergedCookie;
    /**
     * Reassigned by every getShareToken call, either from sessionCache or from a fresh response,
     * and possibly to null.
     */
    private SearchResponse currentSite;
    /**
     * Maps a key found in each play-list entry to the label placed before that entry's URL. It is
     * filled with six pairs here, and an unknown key yields null.
     */
    private final HashMap categoryNames;

    SearchService() {
        Init.checkPermission();
        new ArrayList();
        this.categoryNames = new HashMap();
        this.categoryNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.categoryNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.categoryNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.categoryNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.categoryNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.categoryNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A new instance empties the static cache, dropping shares cached by an earlier instance.
        sessionCache = new HashMap();
        HttpClient.request(StringDecoder.decode(new byte[]{}, new byte[]{}), buildHeaders()).getBody();

        SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Gathers playable files under item into list, depth-first. Each page of the folder is fetched
     * 100 entries at a time, and its qualifying files are appended right away. Subfolders from
     * every page are only visited after the last page. Nothing is added when the current share has
     * no share info, so getShareToken must have set currentSite first.
     */
    private void collectPages(String shareId, MediaItem item, List<MediaItem> list) {
        if (this.currentSite.getShareInfo() == null) {
            return;
        }
        // refreshCache passes "" here to start from the share's root.
        String parentId = item.getFileId();
        List<MediaItem> folders = new ArrayList<>();
        List<MediaItem> files = new ArrayList<>();
        int page = 1;
        while (true) {
            StringBuilder builder = new StringBuilder();
            StringAppender.append(new byte[]{}, new byte[]{}, builder, shareId);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The share token goes into the query string, so it is URL-encoded with the platform
            // default charset.
            builder.append(URLEncoder.encode(this.currentSite.getShareInfo().getToken()));
            StringAppender.append(new byte[]{}, new byte[]{}, builder, parentId);
            // The page size 100 sent here has to agree with the 100 used in the continuation test
            // below.
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(page)
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(100);
            String response = requestJson(StringAppender.append(new byte[]{}, new byte[]{}, builder));
            // This parse sits outside the try, so a malformed listing propagates to the caller
            // instead of just ending the loop.
            for (MediaItem mediaItem : ((ListResponse) GsonUtil.fromJson(response, ListResponse.class)).getData().getList()) {
                // Folders are only remembered at this point; recursion waits until pagination of
                // the current folder has finished.
                if (mediaItem.isDirectory()) {
                    folders.add(mediaItem);
                } else if ((mediaItem.isFile() && mediaItem.getCategory() == 1) || (mediaItem.isFile() && CommonUtil.getVideoFormats().contains(mediaItem.getExtension()))) {
                    // The parent folder's name is copied onto the file, except when that name
                    // equals the share title.
                    if (!this.currentSite.getShareInfo().getTitle().equals(item.getFolderName())) {
                        mediaItem.setFolderName(item.getFolderName());
                    }
                    files.add(mediaItem);
                }
            }
            // Flushing after every page keeps list in page order and places this folder's files
            // ahead of those from its subfolders.
            if (!files.isEmpty()) {
                list.addAll(files);
                files = new ArrayList<>();
            }
            try {
                JSONObject metadata = new JSONObject(response).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int total = metadata.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int pageSize = metadata.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Fetch the next page while the listing is not complete yet.
                if (total > 100 && page * 100 != total && pageSize == 100) {
                    // Example: with total 200, page 1 continues because 1*100 != 200, and page 2
                    // stops because 2*100 == 200; a total of 80 stops after page 1 because it is
                    // not above 100.
                    page++;
                    continue;
                }
            } catch (Exception e) {
            }
            // Reached when the continuation test fails or reading the metadata throws, so a
            // response without metadata ends pagination after one page.
            break;
        }
        // Each subfolder is listed with its own folder name, which then goes onto its files.
        for (MediaItem folder : folders) {
            collectPages(shareId, folder, list);
        }
    }

    /**
     * Posts map as a JSON body with buildHeaders and returns the response body. As a side effect
     * it rebuilds mergedCookie from the first value of one response header, starting from token.
     */
    private String postRequest(String url, Map<String, Object> map) {
        HttpResponse response = HttpClient.post(url, new JSONObject(map).toString(), buildHeaders());
        List<String> list = (List) response.getHeaders().get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Without that header, mergedCookie ends up equal to the current token.
        this.mergedCookie = this.token;
        if (list != null && list.size() > 0) {
            // Merge the returned cookie into the stored cookie string.
            String current = this.mergedCookie;
            String cookie = list.get(0);
            String merged = "";
            try {
                // The first segment of the header value is taken as a name/value pair. Each
                // segment of the current string that contains the name is replaced by the pair,
                // and every segment gets a separator after it. The pair is appended at the end
                // when no segment contained the name.
                String pair = cookie.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];
                String name = pair.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];
                String value = pair.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[1];
                String[] parts = current.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String joined = "";
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i];
                    joined = new StringBuilder().append(joined)
                            .append(part.indexOf(name) >= 0 ? pair : part).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .toString();
                }
                merged = !joined.contains(name) ? joined + pair : joined;
            } catch (Exception e) {
            }
            // When splitting throws, for example because the pair has no value part or the current
            // string is null, merged is still "" and the stored cookie becomes empty.
            this.mergedCookie = merged;
        }
        SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return response.getBody();
    }

    /**
     * Builds the detail record for a share. It resolves the share token and returns
     * CommonUtil.createNotFoundVod when that is empty or when no playable file is found under
     * fileId. The collected files are stored on currentSite so fetchPlayUrl can look up their
     * tokens later.
     */
    public final ListResult getVodDetail(String shareId, String fileId, String suffix) {
        if (TextUtils.isEmpty(getShareToken(shareId))) {
            return CommonUtil.createNotFoundVod();
        }
        List<MediaItem> items = new ArrayList<>();
        MediaItem root = new MediaItem();
        root.setFileId(fileId);
        collectPages(shareId, root, items);
        if (items.size() < 1) {
            return CommonUtil.createNotFoundVod();
        }
        // fetchPlayUrl reads this list to find a file's token without listing the share again.
        this.currentSite.setFiles(items);
        List<String> playFrom = Arrays.asList(new String[]{});
        List<String> episodes = new ArrayList<>();
        List<String> playUrls = new ArrayList<>();
        for (MediaItem mediaItem : items) {
            String label = "";
            // A label prefix is added only when the label is non-empty, and it is trimmed first.
            if (mediaItem.getLabel() != null && !mediaItem.getLabel().isEmpty()) {
                StringBuilder labelBuilder = new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(mediaItem.getLabel().trim());
                label = StringAppender.append(new byte[]{}, new byte[]{}, labelBuilder);
            }
            // Each episode string holds the label, folder name and file name, followed by the
            // share id, file id and file token joined with separators.
            StringBuilder builder = JsonTextUtils.newBuilder(label);
            builder.append(mediaItem.getFolderName());
            builder.append(mediaItem.getFileName());
            StringAppender.append(new byte[]{}, new byte[]{}, builder, shareId);
            String episode = builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(mediaItem.getFileId())
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(mediaItem.getFileToken())
                    .toString();
            // The suffix, plus the folder name again, is appended only when suffix is non-empty
            // and lacks a certain substring.
            if (!TextUtils.isEmpty(suffix) && !suffix.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringBuilder extended = JsonTextUtils.newBuilder(episode);
                StringAppender.append(new byte[]{}, new byte[]{}, extended, suffix);
                episode = extended.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(mediaItem.getFolderName())
                        .toString();
            }
            episodes.add(episode);
        }
        for (int i = 0; i < playFrom.size(); i++) {
            playUrls.add(TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), episodes));
        }
        ListResult listResult = new ListResult();
        listResult.setVodId(shareId);
        listResult.setVodContent(shareId);
        listResult.setVodRemarks("");
        // Falls back to a constant title when the share came back without share info.
        listResult.setVodName(this.currentSite.getShareInfo() == null
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : this.currentSite.getShareInfo().getTitle());
        listResult.setVodPlayUrl(TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), playUrls));
        listResult.setVodPlayFrom(TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), playFrom));
        listResult.setVodPic(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return listResult;
    }

    /**
     * Turns episode ids into a serialized HttpRequest of play URLs and headers. ids[0] is the
     * share id and ids[1] the file id, both required; ids[2] is an optional suffix, and ids[3] and
     * ids[4] feed the proxy URL. Without a stored token it shows a message and returns an error.
     */
    public final String buildPlayerResult(String[] ids) {
        if (TextUtils.isEmpty(ConfigCache.readSecondEntry())) {
            MessageHelper.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return HttpRequest.error(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Stored here so that the later buildHeaders calls made during this request carry the
        // token.
        this.token = ConfigCache.readSecondEntry();
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(this.mergedCookie)) {
            headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.mergedCookie);
        }
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userAgent);
        boolean loggedIn;
        try {
            // The session is reloaded from storage when nothing has been loaded yet or when one
            // numeric field of the loaded session is non-zero.
            if (this.userInfo == null || this.userInfo.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                String savedInfo = ConfigCache.readThirdEntry();
                SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(savedInfo)) {
                    // A missing stored session lands in the catch below, which sets loggedIn to
                    // false and chooses the getEpisodeList path.
                    throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                this.userInfo = new JSONObject(savedInfo);
                // Refresh the session once no more than 7200 seconds remain.
                if (this.userInfo.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        + this.userInfo.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        - System.currentTimeMillis() / 1000L <= 7200L) {
                    // The sum of two stored fields minus the current time in seconds gives the
                    // time left. Example: fields 1000 and 8000 at now=2000 leave 7000, which is at
                    // most 7200, so a refresh is attempted.
                    try {
                        String timestamp = "" + System.currentTimeMillis();
                        String userKey = this.userInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The refresh signs userKey plus the timestamp with md5 and passes an
                        // empty authCode, so saveUserSession reuses a value from the current
                        // userInfo. Only on success is userInfo re-read from storage.
                        if (saveUserSession(CommonUtil.md5(userKey + timestamp), userKey, "")) {
                            this.userInfo = new JSONObject(ConfigCache.readThirdEntry());
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Set even when the refresh failed, because those errors are swallowed and the older
            // session is kept.
            loggedIn = true;
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            loggedIn = false;
        }
        List<String> playList;
        if (loggedIn) {
            // On this path two entries are removed from the header map before it is attached to
            // the result.
            playList = getPlayList(ids[0], ids[1], ids.length > 2 ? ids[2] : "");
            headers.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            headers.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            playList = getEpisodeList(ids[0], ids[1], ids.length > 2 ? ids[2] : "", Boolean.TRUE);
        }
        // A proxy URL is added only when SpiderHelper.checkReady(5) passes and ids has at least
        // five elements.
        if (!SpiderHelper.checkReady(5) || ids.length <= 4) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setUrls(playList);
            httpRequest.parse();
            httpRequest.setHeaders(headers);
            return httpRequest.toString();
        }
        // The proxy address is Proxy.getUrl followed by ids[3] and ids[4], each preceded by a
        // constant piece.
        StringBuilder builder = new StringBuilder().append(Proxy.getUrl())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(ids[3])
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(ids[4]);
        String proxyUrl = StringAppender.append(new byte[]{}, new byte[]{}, builder);
        HttpRequest httpRequest2 = new HttpRequest();
        httpRequest2.setUrls(playList);
        httpRequest2.setProxyUrl(proxyUrl);
        httpRequest2.parse();
        httpRequest2.setHeaders(headers);
        return httpRequest2.toString();
    }

    /**
     * Returns the share token for shareId and always reassigns currentSite, to null when the share
     * is not cached. An entry for which isValid holds is answered from the cache. Otherwise the
     * share id is posted, the parsed response is stamped with the id and time and cached, and its
     * token is returned. It returns "" when share info is absent or parsing fails.
     */
    public final String getShareToken(String shareId) {
        this.currentSite = (SearchResponse) sessionCache.get(shareId);
        if (this.currentSite != null && this.currentSite.isValid(shareId)) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.currentSite.toString());
        }
        // The first validity check only logs; this one decides whether the cache is used.
        if (this.currentSite != null && this.currentSite.isValid(shareId)) {
            return this.currentSite.getShareInfo().getToken();
        }
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), shareId);
        jsonObject.addProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String response = HttpClient.post(url, jsonObject.toString(), buildHeaders()).getBody();
        StringBuilder builder = new StringBuilder();
        StringAppender.append(new byte[]{}, new byte[]{}, builder, shareId);
        SpiderDebug.log(builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(response).toString());
        try {
            // If the body parses to null, setShareId throws and the catch returns "", leaving
            // currentSite null.
            this.currentSite = new Gson().fromJson(response, SearchResponse.class);
            this.currentSite.setShareId(shareId);
            this.currentSite.updateTime();
            // Cached even when share info is missing, so the next call answers from this entry
            // whenever isValid accepts it.
            sessionCache.put(shareId, this.currentSite);
            if (this.currentSite.getShareInfo() == null) {
                return "";
            }
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.currentSite.getShareInfo().getToken());
            return this.currentSite.getShareInfo().getToken();
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return "";
        }
    }

    /**
     * Second login step: reads three fields from loginInfo, where missing ones become "" through
     * optString. It sends a signed GET, and if the response status field is 0 it stores the
     * session through saveUserSession. It returns false on any other outcome.
     */
    public final boolean checkSession(JSONObject loginInfo) {
        String timestamp = "" + System.currentTimeMillis();
        String code = loginInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String requestId = loginInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String userKey = loginInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // sign is md5 of userKey followed by the millisecond timestamp, and saveUserSession
        // receives the same value.
        String sign = CommonUtil.md5(userKey + timestamp);
        StringBuilder builder = new StringBuilder();
        StringAppender.append(new byte[]{}, new byte[]{}, builder, sign);
        StringAppender.append(new byte[]{}, new byte[]{}, builder, userKey);
        StringAppender.append(new byte[]{}, new byte[]{}, builder, code);
        String url = StringAppender.append(new byte[]{}, new byte[]{}, builder, requestId);
        // The same timestamp is sent in a header and also, formatted into a string, hashed into
        // digestHex, so both headers must come from one timestamp.
        String digestHex = CommonUtil.digestHex(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), digestHex);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
        String response = HttpClient.get(url, hashMap);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 for a missing key, so a response without the status field is also
            // treated as success.
            if (jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
                return saveUserSession(sign, userKey, jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return false;
    }

    /**
     * Posts the given list up to three times and stops at the first response carrying a non-empty
     * value in a nested field. It returns whether such a value came back. Any exception, including
     * a response without the nested object, makes it return true.
     */
    private boolean retryRequest(List list) {
        try {
            String result = "";
            for (int i = 0; i < 3; i++) {
                String url = StringDecoder.decode(new byte[]{}, new byte[]{});
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), list);
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new ArrayList<>());
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                // Goes through postRequest, so each attempt also rewrites mergedCookie.
                String response = postRequest(url, hashMap);
                SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                result = new JSONObject(response)
                        .optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
            return !TextUtils.isEmpty(result);
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return true;
        }
    }

    /**
     * Resolves a file into the id used by the play-URL calls. It finds the file's token in
     * currentSite, listing the whole share again if no files are cached, and returns "" when it is
     * missing. It then posts the share and file tokens and polls a task for the result. Any
     * exception returns "".
     */
    private String fetchPlayUrl(String shareId, String fileId, String suffix, Boolean retry) {
        try {
            // Assumes getShareToken left a non-null currentSite; a null one is caught below and
            // yields "".
            List<MediaItem> list = this.currentSite.getFiles();
            String fileToken = "";
            if (list == null || list.size() == 0) {
                getShareToken(shareId);
                refreshCache(shareId);
                list = this.currentSite.getFiles();
            }
            if (list != null && list.size() > 0) {
                for (MediaItem mediaItem : list) {
                    if (Objects.equals(mediaItem.getFileId(), fileId)) {
                        fileToken = mediaItem.getFileToken();
                        break;
                    }
                }
            }
            if (fileToken.isEmpty()) {
                return "";
            }
            String deviceId = fetchDeviceId();
            String url = StringDecoder.decode(new byte[]{}, new byte[]{});
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), shareId);
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.currentSite.getShareInfo().getToken());
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Collections.singletonList(fileId));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Collections.singletonList(fileToken));
            JSONObject jsonObject = new JSONObject(postRequest(url, hashMap));
            // Status 41017 short-circuits: the caller gets the file id itself as the play id.
            if (jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 41017) {
                return fileId;
            }
            // The request is redone through refreshAndRetry when either status field differs from
            // its expected value, 200 or 0.
            if (jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 200
                    || jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                // refreshAndRetry edits hashMap in place, swapping in the new share token and file
                // token before posting again.
                jsonObject = refreshAndRetry(jsonObject, shareId, fileId, hashMap);
                if (jsonObject == null) {
                    return "";
                }
                if (jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 41017) {
                    return fileId;
                }
                jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // A missing nested object makes optString fail here, which the catch turns into "".
            String taskId = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONArray jSONArray = new JSONArray();
            // Poll the task result up to five times, one second apart.
            for (int i = 0; i < 5; i++) {
                // Each URL carries the task id, the attempt index followed by "1" and the current
                // time. Example: attempt 0 sends "01" and attempt 2 sends "21".
                String taskUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + taskId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + i + "1"
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
                jSONArray = new JSONObject(requestJson(taskUrl))
                        .optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (jSONArray.length() > 0) {
                    break;
                }
                // The sleep happens only after an empty result. A full miss costs about five
                // seconds, and about ten when the retry below runs.
                TimeUnit.SECONDS.sleep(1L);
            }
            // One more full pass, with retry false, runs when every poll came back empty;
            // otherwise the first array element is returned, or "" for an empty array.
            return retry.booleanValue() && jSONArray.length() == 0 ? fetchPlayUrl(shareId, fileId, suffix, Boolean.FALSE) : jSONArray.optString(0);
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return "";
        }
    }

    /**
     * Lists every entry in the folder identified by fetchDeviceId, 100 per page, collecting one
     * string field from each. It then drops every occurrence of fileId and passes the rest to
     * retryRequest in batches of 50. Listing stops when two metadata fields differ or a third is
     * zero.
     */
    private void loadAll(String fileId) {
        List<String> kept = Collections.singletonList(fileId);
        List<String> fileIds = new ArrayList<>();
        int index = 0;
        try {
            String deviceId = fetchDeviceId();
            // Returns without doing anything when the folder id equals this constant value.
            if (deviceId.equals(StringDecoder.decode(new byte[]{-77}, new byte[]{}))) {
                return;
            }
            getTodayStartMillis();
            int page = 1;
            while (true) {
                String url = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId, page, 100);
                JSONObject jsonObject = new JSONObject(requestJson(url));
                JSONArray jSONArray = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (int i = 0; i < jSONArray.length(); i++) {
                    fileIds.add(jSONArray.getJSONObject(i).getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                JSONObject metadata = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (metadata.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        != metadata.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || metadata.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
                    break;
                }
                page++;
            }
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return;
        }
        if (fileIds.size() != 0) {
            String keptId = kept.get(0);
            Iterator<String> it = fileIds.iterator();
            // Every match is removed, not only the first, so duplicates of the kept id are
            // excluded as well.
            while (it.hasNext()) {
                if (Objects.equals(keptId, it.next())) {
                    it.remove();
                }
            }
            int size = fileIds.size();
            // Handle the remaining entries in batches of 50.
            int batches = (int) Math.ceil((double) size / 50.0d);
            for (; index < batches; index++) {
                int start = index * 50;
                int end = Math.min(start + 50, size);
                // The sublist is copied so the posted list does not stay a view over fileIds; the
                // boolean result is ignored.
                retryRequest(new ArrayList<>(fileIds.subList(start, end)));
            }
        }
    }

    public static SearchService getInstance() {
        return InstanceHolder.SEARCH_SERVICE;
    }

    /**
     * GET with buildHeaders; returns the body as a string.
     */
    private String requestJson(String url) {
        return HttpClient.get(url, buildHeaders());
    }

    /**
     * Returns the id of the listed entry whose boolean flag is true and whose name equals a
     * constant name. When no such entry exists it creates one through postRequest and returns the
     * new id. On failure it returns a constant fallback string.
     */
    private String fetchDeviceId() {
        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String url = StringDecoder.decode(new byte[]{}, new byte[]{});
            JSONArray jSONArray = new JSONObject(requestJson(url))
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String found = "";
            // Only the first match counts; later entries with the same name are ignored.
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jSONArray.get(i);
                if (jsonObject.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{})).equals(name)) {
                    found = jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                }
            }
            if (!found.equals("")) {
                return found;
            }
            String createUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.FALSE);
            return new JSONObject(postRequest(createUrl, hashMap))
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Builds a new map on each call, so callers such as postRequest can pass it on without
     * affecting other requests. The token header is included only once token is non-empty.
     */
    private Map<String, String> buildHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(this.token)) {
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.token);
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userAgent);
        return hashMap;
    }

    /**
     * Posts sign, userKey, constant fields and an auth code, then stores the returned session in
     * the third config entry, which buildPlayerResult reads. It returns true only when the
     * response status is 200 and storing succeeded. These headers are built here, so token and
     * cookie are not sent.
     */
    private boolean saveUserSession(String sign, String userKey, String authCode) {
        try {
            String url = StringDecoder.decode(new byte[]{}, new byte[]{});
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userKey);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An empty authCode takes a value from the current userInfo, so that path needs
            // userInfo to be loaded; a null one is caught and gives false.
            if (TextUtils.isEmpty(authCode)) {
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        this.userInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else {
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authCode);
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String response = HttpClient.post(url, jSONObject.toString(), hashMap).getBody();
            JSONObject jSONObject2 = new JSONObject(response);
            if (jSONObject2.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 200) {
                JSONObject optJSONObject = jSONObject2.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The stored time is in seconds, the same unit buildPlayerResult uses when it
                // subtracts the current time.
                long currentTimeMillis = System.currentTimeMillis() / 1000L;
                optJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTimeMillis);
                optJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userKey);
                // The stored object also keeps userKey, which the refresh in buildPlayerResult and
                // getPlayList read back.
                ConfigCache.storeThirdEntry(optJSONObject.toString());
                return true;
            }
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return false;
    }

    /**
     * Handles a failed request from fetchPlayUrl. Code 32003 shows a message and returns null.
     * Otherwise the whole share cache is dropped, the share is fetched and listed again, the
     * file's token is looked up once more, and the edited map is posted. It returns null when the
     * share token comes back empty or anything throws.
     */
    private JSONObject refreshAndRetry(JSONObject jSONObject, String shareId, String fileId, Map<String, Object> map) {
        try {
            if (jSONObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 32003) {
                MessageHelper.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            // Clearing the static cache affects every share, not only shareId.
            sessionCache = new HashMap();
            if (!TextUtils.isEmpty(getShareToken(shareId))) {
                refreshCache(shareId);
                String fileToken = "";
                for (MediaItem mediaItem : this.currentSite.getFiles()) {
                    String itemId = mediaItem.getFileId();
                    // Compares ids by reference or by equals, the same test Objects.equals applies
                    // in fetchPlayUrl. An id not found leaves the file token as "".
                    if (itemId == fileId || (itemId != null && itemId.equals(fileId))) {
                        fileToken = mediaItem.getFileToken();
                        break;
                    }
                }
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.currentSite.getShareInfo().getToken());
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Collections.singletonList(fileToken));
                // A millisecond timestamp is appended to the URL of this second attempt.
                String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
                return new JSONObject(postRequest(url, map));
            }
        } catch (Exception e) {
            SpiderDebug.log(e);
        }
        return null;
    }

    /**
     * Lists the entire share from its root, subfolders included, and replaces the file list on
     * currentSite with the result.
     */
    private void refreshCache(String shareId) {
        ArrayList<MediaItem> arrayList = new ArrayList<>();
        MediaItem mediaItem = new MediaItem();
        mediaItem.setFileId("");
        collectPages(shareId, mediaItem, arrayList);
        this.currentSite.setFiles(arrayList);
    }

    /**
     * Clears the login state: token, userInfo, two files and two preferences. mergedCookie and
     * sessionCache are left as they are.
     */
    public final void reset() {
        this.token = "";
        this.userInfo = null;
        CommonUtil.deleteFile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonUtil.deleteFile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        RedirectResolver.putPref(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        RedirectResolver.putPref(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Logged-in path. It resolves a play id through fetchPlayUrl, sends a GET signed with
     * md5(userKey + timestamp) and the access token from userInfo, and returns a flat list that
     * alternates label and URL. Every failure, including a null userInfo, yields an empty list.
     */
    public final List<String> getPlayList(String shareId, String fileId, String suffix) {
        try {
            getShareToken(shareId);
            String playId = fetchPlayUrl(shareId, fileId, suffix, Boolean.TRUE);
            if (TextUtils.isEmpty(playId)) {
                return new ArrayList<>();
            }
            String timestamp = "" + System.currentTimeMillis();
            String userKey = this.userInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String clientName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String sign = CommonUtil.md5(userKey + timestamp);
            String accessToken = this.userInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String digestHex = CommonUtil.digestHex(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp));
            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + sign
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + accessToken
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + userKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + playId
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), digestHex);
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clientName);
            String response = HttpClient.get(url, hashMap);
            JSONObject jSONObject = new JSONObject(response);
            // Any non-zero status gives an empty list instead of an error.
            if (jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                return new ArrayList<>();
            }
            JSONArray optJSONArray = jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Only entries whose flag equals 1 are kept. Two such entries give [label1, url1,
                // label2, url2], and a label is null when its key is not in categoryNames.
                if (optJSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
                    arrayList.add((String) this.categoryNames.get(optJSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                    arrayList.add(optJSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            }
            return arrayList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Fallback path: posts the play id and returns the same alternating label/URL list, built from
     * entries whose boolean flag is true. When the list is empty and retry is true, the whole
     * method runs once more with retry false.
     */
    public final List<String> getEpisodeList(String shareId, String fileId, String suffix, Boolean retry) {
        // Starts as fileId, so the finally block still has an id if getShareToken throws before
        // fetchPlayUrl returns.
        String playId = fileId;
        try {
            getShareToken(shareId);
            playId = fetchPlayUrl(shareId, fileId, suffix, Boolean.TRUE);
            String url = StringDecoder.decode(new byte[]{}, new byte[]{});
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), playId);
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject jSONObject = new JSONObject(postRequest(url, hashMap));
            // A response whose string field contains a certain substring ends the call with an
            // empty list.
            if (jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return new ArrayList<>();
            }
            JSONArray optJSONArray = jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList<String> arrayList = new ArrayList<>();
            List<String> result = arrayList;
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    arrayList.add((String) this.categoryNames.get(optJSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                    arrayList.add(optJSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            }
            if (retry && arrayList.size() == 0) {
                // The nested call also calls fetchPlayUrl and its own finally block, so loadAll
                // runs twice when this retry happens.
                result = getEpisodeList(shareId, fileId, suffix, Boolean.FALSE);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            // Runs on every exit path with a non-empty shareId, even when the list is empty or
            // fetchPlayUrl returned "", in which case nothing real is excluded from the batches.
            if (!TextUtils.isEmpty(shareId)) {
                loadAll(playId);
            }
        }
    }

    /**
     * The Calendar field numbers 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Setting
     * them to zero gives the start of today in the default time zone, in epoch milliseconds.
     */
    public final long getTodayStartMillis() {
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    /**
     * First login step. A key is md5 of the millisecond timestamp, and the sign is md5 of that key
     * followed by the same timestamp. A signed GET returns a request id, and the method returns
     * JSON holding a login URL built from that id, the id itself, the key and a client name. It
     * returns null on any failure.
     */
    public final JSONObject buildAuthPayload() {
        try {
            String timestamp = "" + System.currentTimeMillis();
            String md5 = CommonUtil.md5(timestamp);
            String clientName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String sign = CommonUtil.md5(md5 + timestamp);
            String url = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), sign, md5, clientName);
            // Like checkSession and getPlayList, the timestamp header and the digest must come
            // from the same timestamp string.
            String digestHex = CommonUtil.digestHex(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), digestHex);
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clientName);
            String response = HttpClient.get(url, hashMap);
            String requestId = new JSONObject(response).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The login URL is the request id wrapped between two constant pieces.
            String loginUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginUrl);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestId);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), md5);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clientName);
            return jSONObject;
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return null;
        }
    }
}

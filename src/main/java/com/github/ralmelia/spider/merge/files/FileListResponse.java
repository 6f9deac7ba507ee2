/*
 * Wraps a file listing reply: fromJson maps errno, list, share_id and uk into fields through
 * GsonUtil, and the getters return them unchanged with no further checks.
 */
package com.github.ralmelia.spider.merge.files;

import com.github.ralmelia.spider.merge.json.GsonUtil;
import com.github.ralmelia.spider.merge.text.StringDecoder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FileListResponse {
    @SerializedName("errno")
    private int errno;
    @SerializedName("list")
    private List<FileEntry> list;
    @SerializedName("share_id")
    private String shareId;
    @SerializedName("uk")
    private String userKey;

    /**
     * A reply without a "list" key leaves getList returning null, and a missing errno reads as 0,
     * so callers check both.
     */
    public static FileListResponse fromJson(String json) {
        return (FileListResponse) GsonUtil.fromJson(json, FileListResponse.class);
    }

    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.list + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.userKey + "'" + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.shareId + "'" + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.errno + "}";
    }

    public int getErrno() {
        return this.errno;
    }

    public List<FileEntry> getList() {
        return this.list;
    }

    public String getShareId() {
        return this.shareId;
    }

    public String getUserKey() {
        return this.userKey;
    }
}

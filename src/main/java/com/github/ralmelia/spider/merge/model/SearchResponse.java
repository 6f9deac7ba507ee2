/*
 * Keeps a share token that Gson reads from data, together with the share id, the time the token
 * was stored and the share's files, which the caller sets. updateTime marks when the token was
 * received, and isValid checks the id and the expiry against that time. isValid stays false until
 * both setShareId and updateTime have been called after parsing.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A share's access token as the service hands it out, kept with the share's files. */
public final class SearchResponse {
    @SerializedName("data")
    private ShareInfo shareInfo;
    private String shareId;
    private long time;
    private List<MediaItem> files;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void updateTime() {
        time = System.currentTimeMillis();
    }

    /** Whether this token belongs to the share and has not expired yet. */
    public boolean isValid(String shareId) {
        // Example: a token stored at time T with expires_in 7200 is valid until T plus 7,200,000
        // ms. The argument is the receiver of equals, so passing null throws.
        return shareId.equals(this.shareId) && shareInfo != null && System.currentTimeMillis() < time + shareInfo.expiresIn * 1000L;
    }

    public List<MediaItem> getFiles() {
        return files;
    }

    public void setFiles(List<MediaItem> files) {
        this.files = files;
    }

    @Override
    public String toString() {
        return shareId + " " + (shareInfo == null ? "" : shareInfo.title);
    }

    public static final class ShareInfo {
        @SerializedName("share_token")
        private String token;
        @SerializedName("title")
        private String title;
        @SerializedName("expires_in")
        private long expiresIn;

        public String getToken() {
            return token;
        }

        public String getTitle() {
            return title;
        }
    }
}

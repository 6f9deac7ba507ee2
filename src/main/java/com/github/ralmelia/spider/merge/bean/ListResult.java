/*
 * Carries one vod in the shape the host reads, with Gson writing each field under its key. Unset
 * fields stay null and are left out of the JSON. The four- and five-argument constructors fill
 * what a list line needs: id, name, picture and remarks. The setters fill the rest, such as type,
 * year, people, content, play sources and play addresses.
 */
package com.github.ralmelia.spider.merge.bean;

import com.google.gson.annotations.SerializedName;

/** A vod as the host reads it. */
public final class ListResult {
    @SerializedName("vod_id")
    private String vodId;
    @SerializedName("vod_name")
    private String vodName;
    @SerializedName("vod_pic")
    private String vodPic;
    @SerializedName("vod_remarks")
    private String vodRemarks;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("vod_year")
    private String vodYear;
    @SerializedName("vod_area")
    private String vodArea;
    @SerializedName("vod_actor")
    private String vodActor;
    @SerializedName("vod_director")
    private String vodDirector;
    @SerializedName("vod_content")
    private String vodContent;
    @SerializedName("vod_play_from")
    private String vodPlayFrom;
    @SerializedName("vod_play_url")
    private String vodPlayUrl;
    /**
     * An Integer rather than a boolean, so it can stay null and be left out of the JSON.
     */
    @SerializedName("land")
    private Integer land;

    /**
     * For building a detail with setters; every field starts null and is left out until set.
     */
    public ListResult() {
    }

    public ListResult(String vodId, String vodName, String vodPic, String vodRemarks) {
        this.vodId = vodId;
        this.vodName = vodName;
        this.vodPic = vodPic;
        this.vodRemarks = vodRemarks;
    }

    /** land: the picture is shown in landscape. */
    public ListResult(String vodId, String vodName, String vodPic, String vodRemarks, boolean land) {
        this(vodId, vodName, vodPic, vodRemarks);
        // Example: land true writes "land":1, while land false leaves the key out entirely rather
        // than writing 0.
        if (land) this.land = 1;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public void setVodRemarks(String vodRemarks) {
        this.vodRemarks = vodRemarks;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVodYear(String vodYear) {
        this.vodYear = vodYear;
    }

    public void setVodArea(String vodArea) {
        this.vodArea = vodArea;
    }

    public void setVodActor(String vodActor) {
        this.vodActor = vodActor;
    }

    public void setVodDirector(String vodDirector) {
        this.vodDirector = vodDirector;
    }

    public void setVodContent(String vodContent) {
        this.vodContent = vodContent;
    }

    public void setVodPlayFrom(String vodPlayFrom) {
        this.vodPlayFrom = vodPlayFrom;
    }

    public void setVodPlayUrl(String vodPlayUrl) {
        this.vodPlayUrl = vodPlayUrl;
    }
}

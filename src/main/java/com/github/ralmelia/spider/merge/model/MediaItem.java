/*
 * Holds one entry of a share listing as Gson reads it, plus a folder name the caller can set. type
 * tells folders from files, and an entry with any other type, or none, is neither. getSize formats
 * the size as a suffix for a list line.
 */
package com.github.ralmelia.spider.merge.model;

import com.github.ralmelia.spider.merge.util.CommonUtil;
import com.google.gson.annotations.SerializedName;

/** A file or folder of a share listing. */
public final class MediaItem {
    @SerializedName("file_id")
    private String fileId;
    @SerializedName("file_token")
    private String fileToken;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("type")
    private String type;
    @SerializedName("category")
    private int category;
    @SerializedName("file_extension")
    private String extension;
    @SerializedName("size")
    private long size;
    @SerializedName("label")
    private String label;
    /**
     * Has no SerializedName, so Gson matches it by its own field name. It starts as "" rather than
     * null.
     */
    private String folderName = "";

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileToken() {
        return fileToken;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isDirectory() {
        // Comparing from the literal side means a null type gives false rather than an exception.
        return "folder".equals(type);
    }

    public boolean isFile() {
        return "file".equals(type);
    }

    public int getCategory() {
        return category;
    }

    public String getExtension() {
        return extension;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getLabel() {
        return label;
    }

    /** The size as text for a list line, "" when unknown. */
    public String getSize() {
        // Example: a size of 0 gives "". Any other size gives a space, then the formatted size in
        // square brackets, ready to append after a name.
        return size == 0 ? "" : " [" + CommonUtil.formatSize(size) + "]";
    }
}

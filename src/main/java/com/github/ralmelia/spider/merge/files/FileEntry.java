/*
 * Holds one file or directory record from a JSON file listing, with each field filled by Gson from
 * the key named in its @SerializedName annotation. Entries sort by server file name through
 * compareTo, and formatSize turns the byte count into display text, giving nothing for zero. Only
 * fsId, path and localPath have setters; the other fields keep their parsed values, and localPath
 * is the one field with no JSON key annotation.
 */
package com.github.ralmelia.spider.merge.files;

import com.github.ralmelia.spider.merge.auth.StringAppender;
import com.github.ralmelia.spider.merge.text.StringDecoder;
import com.github.ralmelia.spider.merge.util.CommonUtil;
import com.google.gson.annotations.SerializedName;

/**
 * Implements raw Comparable, so compareTo takes Object and casts it; comparing with anything other
 * than a FileEntry throws ClassCastException.
 */
public final class FileEntry implements Comparable {
   @SerializedName("category")
   private int category;
   @SerializedName("extent_tinyint7")
   private int extentTinyint7;
   @SerializedName("from_type")
   private int fromType;
   @SerializedName("fs_id")
   private long fsId;
   /**
    * Kept as an int and returned unchanged by isDir, so callers test the numeric flag rather than
    * a boolean.
    */
   @SerializedName("isdir")
   private int isdir;
   @SerializedName("is_scene")
   private int isScene;
   @SerializedName("path")
   private String path;
   @SerializedName("pl")
   private int pl;
   @SerializedName("extent_int2")
   private int extentInt2;
   @SerializedName("oper_id")
   private long operId;
   @SerializedName("server_atime")
   private long serverAtime;
   @SerializedName("size")
   private long size;
   @SerializedName("wpfile")
   private int wpfile;
   @SerializedName("local_ctime")
   private long localCtime;
   @SerializedName("share")
   private int share;
   @SerializedName("local_mtime")
   private long localMtime;
   @SerializedName("server_ctime")
   private long serverCtime;
   @SerializedName("real_category")
   private String realCategory;
   @SerializedName("server_filename")
   private String serverFilename;
   @SerializedName("unlist")
   private int unlist;
   @SerializedName("server_mtime")
   private long serverMtime;
   @SerializedName("extent_int8")
   private long extentInt8;
   @SerializedName("owner_id")
   private long ownerId;
   @SerializedName("owner_type")
   private int ownerType;
   @SerializedName("tkbind_id")
   private int tkbindId;


   /**
    * Has no JSON key annotation, unlike the listing fields above; setLocalPath assigns it.
    */
   private String localPath;

   /**
    * Joins the fields in a fixed order between label pieces and closes with a brace;
    * serverFilename, path and realCategory are each followed by an apostrophe, and null strings
    * print as "null".
    */
   public String toString() {
      return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.tkbindId + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.serverMtime + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.category + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.isScene + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.fsId + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.fromType + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.extentInt2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.serverAtime + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.serverCtime + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.extentInt8 + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.wpfile + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.extentTinyint7 + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.localMtime + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.size + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.isdir + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.serverFilename + "'" + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.share + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.ownerType + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.pl + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.localCtime + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path + "'" + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.realCategory + "'" + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.ownerId + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.operId + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.unlist + "}";
   }

   /**
    * Orders by serverFilename with String.compareTo, which is case-sensitive, so "B.mp4" sorts
    * before "a.mp4" because 'B' is 66 and 'a' is 97; a null serverFilename on either side throws
    * NullPointerException.
    */
   public int compareTo(Object other) {
      FileEntry entry = (FileEntry)other;
      return this.serverFilename.compareTo(entry.serverFilename);
   }

   public String formatSize() {
      // A size of zero returns an empty string instead of a formatted zero, so any entry with size
      // 0 shows no size text; negative values still go to the formatter.
      if(this.size == 0L) {
         return "";
      } else {
         // Starts from a fixed label, appends the readable size from CommonUtil.formatSize, and
         // hands the builder to StringAppender for the final text.
         StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
         return StringAppender.append(new byte[]{}, new byte[]{}, builder.append(CommonUtil.formatSize(this.size)));
      }
   }

   public long getFsId() {
      return this.fsId;
   }

   public int isDir() {
      return this.isdir;
   }

   public String getPath() {
      return this.path;
   }

   public String getLocalPath() {
      return this.localPath;
   }

   public String getServerFilename() {
      return this.serverFilename;
   }

   /**
    * Treats category 1 as video; every other value, including the default 0 when the key is
    * absent, gives false.
    */
   public boolean isVideo() {
      return this.category == 1;
   }

   public void setFsId(long fsId) {
      this.fsId = fsId;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public void setLocalPath(String localPath) {
      this.localPath = localPath;
   }
}

/*
 * Gives the spider.log file through CommonUtil.getFile from one shared instance, asking for the
 * file anew on every call.
 */
package com.github.ralmelia.spider.merge.auth;

import com.github.ralmelia.spider.merge.util.CommonUtil;

import java.io.File;

/** Where the log is kept (reached from LogTask type 1). */
public final class Storage {
    public static final Storage instance = new Storage();

    public File logFile() {
        return CommonUtil.getFile("spider.log");
    }
}

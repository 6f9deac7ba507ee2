/*
 * Declares a single-method contract that turns a given File into an Android Uri.
 */
package com.github.ralmelia.spider.merge.util;

import android.net.Uri;

import java.io.File;

interface FileUriResolver {

    Uri resolve(File apk);

}

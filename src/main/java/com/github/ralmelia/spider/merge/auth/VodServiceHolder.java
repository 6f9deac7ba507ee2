/*
 * Holds one shared VodService, built when this class is first loaded.
 */
package com.github.ralmelia.spider.merge.auth;

final class VodServiceHolder {
    static final VodService INSTANCE = new VodService();
}

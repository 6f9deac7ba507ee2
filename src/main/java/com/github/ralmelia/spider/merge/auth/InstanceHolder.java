/*
 * Holds one shared SessionManager and one SearchService, built when this class is first loaded.
 */
package com.github.ralmelia.spider.merge.auth;

final class InstanceHolder {
    static final SessionManager SESSION_MANAGER = new SessionManager();
    static final SearchService SEARCH_SERVICE = new SearchService();
}

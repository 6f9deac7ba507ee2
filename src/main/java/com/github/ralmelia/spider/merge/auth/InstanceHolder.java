package com.github.ralmelia.spider.merge.auth;

final class InstanceHolder {
    static final SessionManager instance = new SessionManager();
    static final SearchService INSTANCE = new SearchService();
}

package com.github.ralmelia.spider;

/** The host's local proxy on this machine. */
public final class Proxy {
    private static final int PORT = 9978;

    public static int getPort() {
        return PORT;
    }

    public static String getOriginUrl() {
        return "http://127.0.0.1:" + PORT;
    }

    public static String getUrl() {
        return getOriginUrl() + "/proxy";
    }
}

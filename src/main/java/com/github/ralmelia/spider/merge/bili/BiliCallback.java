package com.github.ralmelia.spider.merge.bili;

/** Work handed back to Bili (reached from BiliPairTask, BiliStringTask, ArgRunnable). */
public interface BiliCallback extends Runnable {
}

/*
 * One log line, stamped with its creation time in epoch milliseconds. toString gives the time, a
 * space and the message; for example, time 5 with message x gives "5 x".
 */
package com.github.ralmelia.spider.merge.data;

/** A line for the log file (reached from LogTask type 1). */
public final class LogEntry {
    public final long time = System.currentTimeMillis();
    public final String message;

    public LogEntry(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return time + " " + message;
    }
}

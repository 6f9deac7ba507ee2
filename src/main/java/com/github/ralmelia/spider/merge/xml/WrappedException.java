/*
 * Carries a failure from parser loading, either as a plain message or around another Throwable
 * kept in cause, which printStackTrace prints after the message.
 */
package com.github.ralmelia.spider.merge.xml;

import com.github.ralmelia.spider.merge.Delimiters;

public final class WrappedException extends Exception {
    protected Throwable cause;

    public WrappedException(Throwable th) {
        super(new StringBuffer().append("").append(Delimiters.decode("")).append(th).toString());
        this.cause = th;
    }

    @Override
    public final void printStackTrace() {
        Throwable th = this.cause;
        if (th == null) {
            super.printStackTrace();
            return;
        }
        // Locking System.err keeps the message line and the cause trace together when other code
        // also locks that stream.
        synchronized (System.err) {
            System.err.println(new StringBuffer().append(getMessage()).append(Delimiters.decode("")).toString());
            th.printStackTrace();
        }
    }

    public WrappedException(String str) {
        super(str);
    }
}

package com.github.ralmelia.spider.merge.x;

import org.antlr.v4.runtime.NoViableAltException;
import org.antlr.v4.runtime.Parser;

/** No alternative of the current rule fits the next token. */
public final class v extends A {
    public v(Parser recognizer) {
        super(new NoViableAltException(recognizer));
    }
}

package com.github.ralmelia.spider.merge.x;

import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenSource;

/** Token stream of a parser. */
public class H extends CommonTokenStream {
    public H(TokenSource tokenSource) {
        super(tokenSource);
    }

    public Token g(int i) {
        return LT(i);
    }

    public int h(int i) {
        return LA(i);
    }
}

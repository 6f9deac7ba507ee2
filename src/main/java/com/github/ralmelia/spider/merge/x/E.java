package com.github.ralmelia.spider.merge.x;

import org.antlr.v4.runtime.DefaultErrorStrategy;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Token;

/** The default error strategy of one parser. */
public final class E extends DefaultErrorStrategy {
    private final Parser parser;

    public E(Parser parser) {
        this.parser = parser;
    }

    public void f(Parser recognizer, A e) {
        recover(recognizer, e.error);
    }

    public Token g(Parser recognizer) {
        try {
            return recoverInline(recognizer);
        } catch (RecognitionException e) {
            throw new A(e);
        }
    }

    public void h(Parser recognizer, A e) {
        reportError(recognizer, e.error);
    }

    public void i() {
        reportMatch(parser);
    }

    public void l(Parser recognizer) {
        try {
            sync(recognizer);
        } catch (RecognitionException e) {
            throw new A(e);
        }
    }
}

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

    public void f(Parser recognizer, RecognitionException e) {
        recover(recognizer, e);
    }

    public Token g(Parser recognizer) {
        return recoverInline(recognizer);
    }

    public void h(Parser recognizer, RecognitionException e) {
        reportError(recognizer, e);
    }

    public void i() {
        reportMatch(parser);
    }

    public void l(Parser recognizer) {
        sync(recognizer);
    }
}

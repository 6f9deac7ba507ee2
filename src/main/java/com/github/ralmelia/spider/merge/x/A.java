package com.github.ralmelia.spider.merge.x;

import org.antlr.v4.runtime.RecognitionException;

/** A recognition error met by a parser, carried out of the runtime call that met it to the rule's handler. */
public class A extends RuntimeException {
    public final RecognitionException error;

    public A(RecognitionException error) {
        super(error);
        this.error = error;
    }
}

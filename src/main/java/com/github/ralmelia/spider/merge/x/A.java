package com.github.ralmelia.spider.merge.x;

import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;

/** A recognition error met by a parser at its current context. */
public class A extends RecognitionException {
    public A(Parser recognizer) {
        super(recognizer, recognizer.getInputStream(), recognizer.getContext());
    }
}

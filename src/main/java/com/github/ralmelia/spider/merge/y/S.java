package com.github.ralmelia.spider.merge.y;

import com.github.ralmelia.spider.merge.x.A;

import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.atn.ParserATNSimulator;
import org.antlr.v4.runtime.atn.PredictionContextCache;
import org.antlr.v4.runtime.dfa.DFA;

/** Adaptive prediction of a parser over its ATN. */
public final class S extends ParserATNSimulator {
    public S(Parser parser, a atn, DFA[] decisionToDFA, PredictionContextCache sharedContextCache) {
        super(parser, atn.atn, decisionToDFA, sharedContextCache);
    }

    public int b(TokenStream input, int decision, ParserRuleContext outerContext) {
        try {
            return adaptivePredict(input, decision, outerContext);
        } catch (RecognitionException e) {
            throw new A(e);
        }
    }
}

package com.github.ralmelia.spider.merge.x;

import com.github.ralmelia.spider.merge.y.S;
import com.github.ralmelia.spider.merge.y.a;

import org.antlr.v4.runtime.atn.ATN;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Token;

/** ANTLR parser base under the short names a generated parser calls; g mirrors the current context. */
public abstract class x extends Parser {
    protected S b;
    protected final E d;
    protected final H e;
    protected ParserRuleContext g;
    protected boolean k;

    public x(H input) {
        super(input);
        e = input;
        d = new E(this);
        setErrorHandler(d);
    }

    public abstract a d();

    @Override
    public ATN getATN() {
        return d().atn;
    }

    @Override
    public S getInterpreter() {
        return b;
    }

    public S f() {
        return b;
    }

    public int g() {
        return getState();
    }

    public void i(int state) {
        setState(state);
    }

    public void j() {
        consume();
    }

    public void k(ParserRuleContext ctx) {
        enterOuterAlt(ctx, ctx.getAltNumber());
        g = _ctx;
    }

    public void l(ParserRuleContext ctx, int state) {
        enterRule(ctx, state, ctx.getRuleIndex());
        g = _ctx;
    }

    public void m() {
        if (k) {
            matchedEOF = true;
        }
        exitRule();
        g = _ctx;
    }

    public Token q(int ttype) {
        try {
            return match(ttype);
        } catch (RecognitionException e) {
            throw new A(e);
        }
    }

    @Override
    public String getGrammarFileName() {
        return getClass().getSimpleName();
    }
}

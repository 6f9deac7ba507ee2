/*
 * Wraps ANTLR Parser calls under short names for a subclass. g() and i() read and set the state;
 * l() enters a rule, k() enters its outer alternative and m() exits. After each enter or exit, the
 * field g is set to the parser's current context. When k is true, m marks end of input as matched
 * before leaving the rule.
 */
package com.github.ralmelia.spider.merge.parser;

import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.TokenStream;

/** ANTLR parser base under the short rule calls a generated parser makes; g mirrors the current context. */
public abstract class RuleParser extends Parser {
    protected ParserRuleContext g;
    protected boolean k;

    public RuleParser(TokenStream input) {
        super(input);
    }

    public int g() {
        return getState();
    }

    public void i(int state) {
        setState(state);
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

    @Override
    public String getGrammarFileName() {
        // Answers the subclass's simple name in place of a grammar file name.
        return getClass().getSimpleName();
    }
}

/*
 * Parses a token stream with recursive descent on the ANTLR runtime. Each rule method creates a
 * context object for that rule, consumes the tokens the rule covers and returns the context.
 * Alternatives are picked either by a switch on one token of lookahead or, where one token cannot
 * decide, by `adaptivePredict` over the shared ATN. Recognition errors are reported and recovered
 * inside the method that hit them, so a caller gets a context back rather than an exception. The
 * ATN, one DFA per decision and the prediction cache are static: they are built once in the static
 * initializer and shared by every instance's simulator. The rules form one recursive chain,
 * roughly expr, compare, assign, and separately unary, list, and, equality, sum, or, factor,
 * program, chain, term, which leads back to statement and expr.
 */
package com.github.ralmelia.spider.merge.parser;

import com.github.ralmelia.spider.merge.HyM;

import org.antlr.v4.runtime.NoViableAltException;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.Vocabulary;
import org.antlr.v4.runtime.VocabularyImpl;
import org.antlr.v4.runtime.atn.ATN;
import org.antlr.v4.runtime.atn.ATNDeserializer;
import org.antlr.v4.runtime.atn.ParserATNSimulator;
import org.antlr.v4.runtime.atn.PredictionContextCache;
import org.antlr.v4.runtime.dfa.DFA;

/**
 * Every rule method is public and final, so any rule can be called directly, not only a top-level
 * one. Each starts at the stream's current position, and on a normal exit it leaves the stream
 * just after the last token it took.
 */
public final class GrammarParser extends RuleParser {
    /**
     * Shared by the simulators of all instances, because the constructor passes this one static
     * object to each new `ParserATNSimulator`.
     */
    protected static final PredictionContextCache predictionContextCache;
    /**
     * Holds 27 entries, one per rule method and context class in this file, and is returned by
     * `getRuleNames`. The values come from `HyM.d` calls and are filled in by the static
     * initializer.
     */
    public static final String[] ruleNames;
    /**
     * Built from the literal and symbolic name arrays in the static initializer, which must run
     * before the `TOKEN_NAMES` loop reads it.
     */
    public static final Vocabulary VOCABULARY;

    /**
     * Has 42 slots, for token types 0 to 41; 41 is the highest type any rule method here tests
     * for.
     */
    @Deprecated
    public static final String[] TOKEN_NAMES;
    /**
     * Deserialized once and used by every simulator; the numbers passed to `adaptivePredict` (5,
     * 11, 13 and 23) are decision indices into this ATN.
     */
    public static final ATN ATN;

    /**
     * One DFA per ATN decision, indexed by decision number. `adaptivePredict` adds to these as it
     * caches predictions, and because the array is static, what one parser instance learns is
     * reused by later instances.
     */
    protected static final DFA[] _decisionToDFA;

    /**
     * Replaces `_interp` with a simulator bound to this parser and to the static ATN, DFA array
     * and cache. `getInterpreter().adaptivePredict` in `parseChain`, `parseDeclare`, `parseNot`
     * and `parseTerm` goes through this simulator.
     */
    public GrammarParser(TokenStream input) {
        super(input);
        _interp = new ParserATNSimulator(this, ATN, _decisionToDFA, predictionContextCache);
    }

    /**
     * Picks an alternative from one token of lookahead. Token 1 starts the fixed sequence 1 10 39
     * 11, token 5 starts 5 10 11, and 7, 17 or 41 hand off to `parseDeclare`. For input 5 10 11
     * the second arm matches all three tokens and leaves the stream after 11.
     */
    public final AssignContext parseAssign() {
        AssignContext ctx = new AssignContext(g, g());
        l(ctx, 12);

        try {
            i(97);
            _errHandler.sync(this);

            // These cases, plus token 21 taken by `parseNot`, make up exactly the first
            // alternative of `parseCompare`, {1, 5, 7, 17, 21, 41}. A start token added here must
            // also be added there and in `parseStatement`.
            switch (_input.LA(1)) {
                case 1:
                    k(ctx);

                    i(93);
                    match(1);

                    i(94);
                    match(10);

                    i(95);
                    match(39);

                    i(96);
                    match(11);
                    break;
                case 5:
                    k(ctx);
                    i(90);
                    match(5);

                    i(91);
                    match(10);

                    i(92);
                    match(11);
                    break;
                case 7:
                case 17:
                case 41:
                    k(ctx);

                    i(89);
                    // Tokens 7 and 41 start a name inside declare, and 17 is the whole of
                    // declare's first alternative, so all three belong to this case.
                    parseDeclare();
                    break;
                default:
                    // Thrown before any token is consumed; the catch below turns it into a
                    // reported error, and the method still returns its context.
                    throw new NoViableAltException(this);
            }
        } catch (RecognitionException re) {
            // `reportError` records the problem and `recover` then skips tokens to resynchronise.
            // The `finally` runs on the normal, returning and error paths alike, so the closing
            // step is never skipped.
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches a name, optionally followed by token 35 and a second name, so it yields one or two
     * names. For example, 7 35 41 gives two names, and a lone 7 gives one. `parseCast`,
     * `parseDeclare` and `parseTypeRef` all build on this.
     */
    public final ArgsContext parseArgs() {
        ArgsContext ctx = new ArgsContext(g, g());
        l(ctx, 44);

        try {
            k(ctx);
            i(206);
            parseName();

            i(209);
            // The `sync` lets the error handler deal with stray tokens before the optional 35 is
            // tested.
            _errHandler.sync(this);

            switch (_input.LA(1)) {
                case 35:

                    i(207);
                    match(35);

                    i(208);
                    parseName();
                default:

                    break;
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Reads an operator token, 8 or 9, then an expression. The operator is kept in `ctx.op` so the
     * context shows which of the two was used.
     */
    public final AssignTailContext parseAssignTail() {
        AssignTailContext ctx = new AssignTailContext(g, g());
        l(ctx, 4);

        try {
            k(ctx);
            i(60);
            // The token is captured before it is checked, so that on a mismatch the token returned
            // by `recoverInline` can replace it.
            ctx.op = _input.LT(1);

            {
                int La3 = _input.LA(1);
                // No earlier test guards this check, so any other token reaches `recoverInline`.
                // With ANTLR's default strategy, that call either drops one extra token, makes up
                // the expected one, or throws, and a throw is then caught below.
                if (!(La3 == 8 || La3 == 9)) {
                    ctx.op = _errHandler.recoverInline(this);
                } else {
                    if (_input.LA(1) == -1)
                        k = true;

                    // `reportMatch` tells the handler that a token matched, which ends any
                    // error-recovery state, and `consume` then advances past the operator.
                    _errHandler.reportMatch(this);
                    consume();
                }
            }

            i(61);
            parseExpr();
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches an equality, then any number of further equalities, each preceded by token 3. All
     * operands go into this one context, and no operator is stored because only token 3 is
     * possible. For example, e 3 e 3 e runs the loop twice.
     */
    public final AndContext parseAnd() {
        AndContext ctx = new AndContext(g, g());
        l(ctx, 32);

        try {
            k(ctx);
            i(164);
            parseEquality();

            i(169);
            // Syncing before the loop test and again at the end of each pass lets the handler skip
            // stray tokens before deciding whether another 3 follows.
            _errHandler.sync(this);

            while (_input.LA(1) == 3) {
                i(165);
                match(3);

                i(166);
                parseEquality();

                i(171);
                _errHandler.sync(this);
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches sum, then zero or more pairs of (28 or 29, sum). `ctx.op` is overwritten on every
     * pass, so after a 28 b 29 c it holds the 29 token. With a single operand it stays at the
     * field default, null.
     */
    public final EqualityContext parseEquality() {
        EqualityContext ctx = new EqualityContext(g, g());
        l(ctx, 34);

        try {
            k(ctx);
            i(172);
            parseSum();

            i(177);
            _errHandler.sync(this);

            while (true) {
                {
                    int La9 = _input.LA(1);
                    // Any token other than 28 or 29 ends the loop, including end of input (type
                    // -1), and the method then returns normally.
                    if (!(La9 == 28 || La9 == 29)) {
                        break;
                    }
                }
                {
                    i(173);
                    ctx.op = _input.LT(1);

                    {
                        int La10 = _input.LA(1);
                        if (!(La10 == 28 || La10 == 29)) {
                            ctx.op = _errHandler.recoverInline(this);
                        } else {
                            if (_input.LA(1) == -1)
                                k = true;

                            _errHandler.reportMatch(this);
                            consume();
                        }
                    }

                    i(174);
                    parseSum();

                    i(179);
                    _errHandler.sync(this);
                }
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches compare, then zero or more pairs of (8 or 9, compare); as with equality, `ctx.op`
     * ends up holding only the last operator.
     */
    public final ExprContext parseExpr() {
        ExprContext ctx = new ExprContext(g, g());
        l(ctx, 6);

        try {
            k(ctx);
            i(63);
            parseCompare();

            i(68);
            _errHandler.sync(this);

            while (true) {
                {
                    int La5 = _input.LA(1);
                    // This loop is greedy: on a normal exit the next token is never 8 or 9.
                    // Callers such as `parseAssignTail` and `parseTerm` therefore never see an 8
                    // or 9 directly after the expression they asked for.
                    if (!(La5 == 8 || La5 == 9)) {
                        break;
                    }
                }
                {
                    i(64);
                    ctx.op = _input.LT(1);

                    {
                        int La6 = _input.LA(1);
                        if (!(La6 == 8 || La6 == 9)) {
                            ctx.op = _errHandler.recoverInline(this);
                        } else {
                            if (_input.LA(1) == -1)
                                k = true;

                            _errHandler.reportMatch(this);
                            consume();
                        }
                    }

                    i(65);
                    parseCompare();

                    i(70);
                    _errHandler.sync(this);
                }
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches a signal tail followed by any number of items. The loop tests for token 12 because
     * `parseItem` always begins with `match(12)`.
     */
    public final BlockContext parseBlock() {
        BlockContext ctx = new BlockContext(g, g());
        l(ctx, 28);

        try {
            k(ctx);
            i(149);
            parseSignalTail();

            i(153);
            _errHandler.sync(this);

            while (_input.LA(1) == 12) {
                i(150);
                parseItem();
                i(155);
                _errHandler.sync(this);
            }

        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches token 4 followed by args; `parseSignalTail` routes here on token 4 for that reason.
     */
    public final CastContext parseCast() {
        CastContext ctx = new CastContext(g, g());
        l(ctx, 48);

        try {
            k(ctx);
            i(213);
            match(4);

            i(214);
            parseArgs();
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Builds a chain by recursion, not a loop. Each separator 23 leads to a fresh nested
     * `parseChain` call, so a chain with n separators nests n + 1 contexts and uses that many
     * stack frames. For term 23 term, the outer context stores the 23 in `separator`, and the
     * inner call matches the second term, sees no 23 and returns.
     */
    public final ChainContext parseChain() {
        ChainContext ctx = new ChainContext(g, g());
        l(ctx, 24);

        try {
            i(139);
            _errHandler.sync(this);

            // One token cannot decide here because the second alternative starts with 8, and a
            // term can also start with 8 (term, then statement, then assign tail). Decision 11 in
            // the ATN looks further ahead.
            switch (getInterpreter().adaptivePredict(_input, 11, _ctx)) {
                case 1:
                    k(ctx);

                    i(131);
                    parseTerm();

                    i(134);
                    _errHandler.sync(this);

                    if (_input.LA(1) != 23) {
                        // This is the normal end of a chain. Returning from inside the `try` still
                        // runs the `finally`.
                        return ctx;
                    }

                    i(132);
                    // The 23 is kept in `ctx.separator`, so it stays null for a chain that ends
                    // after its first term.
                    ctx.separator = match(23);

                    i(133);
                    break;
                case 2:
                    k(ctx);
                    i(136);
                    match(8);

                    i(137);
                    match(23);

                    i(138);
                    break;
                default:
                    return ctx;
            }

            // Both alternatives reach this call only after consuming a 23, so every 23 must be
            // followed by another chain.
            parseChain();
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * The first alternative matches not, then assign, then any number of items, and starts on any
     * token in {1, 5, 7, 17, 21, 41}. The second is a single signal token, 16 or 20. Any other
     * token raises `NoViableAltException` without consuming anything.
     */
    public final CompareContext parseCompare() {
        CompareContext ctx = new CompareContext(g, g());
        l(ctx, 8);

        try {
            i(80);
            _errHandler.sync(this);

            switch (_input.LA(1)) {
                case 1:
                case 5:
                case 7:
                case 17:
                case 21:
                case 41:
                    k(ctx);

                    i(71);
                    parseNot();

                    i(72);
                    parseAssign();

                    i(76);
                    _errHandler.sync(this);

                    // Token 12 is the first token of an item, so the loop runs once per trailing
                    // item.
                    while (_input.LA(1) == 12) {
                        i(73);
                        parseItem();

                        i(78);
                        _errHandler.sync(this);
                    }

                    break;
                case 16:
                case 20:
                    k(ctx);

                    i(79);
                    parseSignal();
                    break;
                default:
                    throw new NoViableAltException(this);
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Decision 23 chooses among three alternatives: token 17 alone; a name, 35, then 17; or args.
     * The second and third both begin with a name (7 or 41), and args may also continue with 35,
     * so the choice rests on the token after 35. For 7 35 17 the second applies, and for 7 35 41
     * the third. The first alternative is the reason token 17 is in `parseAssign`'s declare case.
     */
    public final DeclareContext parseDeclare() {
        DeclareContext ctx = new DeclareContext(g, g());
        l(ctx, 50);

        try {
            i(222);
            _errHandler.sync(this);

            switch (getInterpreter().adaptivePredict(_input, 23, _ctx)) {
                case 1:
                    k(ctx);

                    i(216);
                    break;
                case 2:
                    k(ctx);

                    i(217);
                    parseName();

                    i(218);
                    match(35);

                    i(219);
                    break;
                case 3:
                    k(ctx);
                    i(221);
                    parseArgs();
                    // The args alternative returns here, skipping the closing `match(17)` that the
                    // other two share.
                    return ctx;
                default:
                    return ctx;
            }

            // The closing token 17 is shared by the first two alternatives; a different token at
            // this point causes a recognition error that the catch handles.
            match(17);
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches a program, then optionally one of 17, 18 or 19 and another factor. This is right
     * recursion, so a 17 b 18 c nests: the outer context's `op` is 17 and the inner factor's is
     * 18. Each nested `FactorContext` keeps its own operator, unlike the loop rules, which keep
     * only the last.
     */
    public final FactorContext parseFactor() {
        FactorContext ctx = new FactorContext(g, g());
        l(ctx, 40);

        try {
            k(ctx);
            i(196);
            parseProgram();

            i(199);
            _errHandler.sync(this);

            {
                int La16 = _input.LA(1);
                // `(La16 & ~0x3f) == 0` holds only for types 0 to 63, so end of input (-1) fails
                // at once. It is needed because Java uses only the low six bits of a `long` shift
                // count. Without it, type 81 would test bit 17 (81 & 63 = 17) and be taken as an
                // operator.
                if ((((La16) & ~0x3f) == 0 && ((1L << La16) & ((1L << 17)
                        | (1L << 18) | (1L << 19))) != 0)) {
                    i(197);
                    ctx.op = _input.LT(1);

                    {
                        int La17 = _input.LA(1);
                        if (!((((La17) & ~0x3f) == 0 && ((1L << La17) & ((1L << 17)
                                | (1L << 18) | (1L << 19))) != 0))) {
                            ctx.op = _errHandler.recoverInline(this);
                        } else {
                            if (_input.LA(1) == -1)
                                k = true;

                            _errHandler.reportMatch(this);
                            consume();
                        }
                    }

                    i(198);
                    parseFactor();
                }
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches token 12, a unary and token 13. Because unary expands to a whole list, an item can
     * hold several and-expressions separated by token 2.
     */
    public final ItemContext parseItem() {
        ItemContext ctx = new ItemContext(g, g());
        l(ctx, 14);

        try {
            k(ctx);
            i(99);
            match(12);

            i(100);
            parseUnary();

            i(101);
            match(13);
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches an and-expression, then any number of further and-expressions, each preceded by
     * token 2; no separator token is stored.
     */
    public final ListContext parseList() {
        ListContext ctx = new ListContext(g, g());
        l(ctx, 30);

        try {
            k(ctx);
            i(156);
            parseAnd();

            i(161);
            _errHandler.sync(this);

            while (_input.LA(1) == 2) {
                i(157);
                match(2);

                i(158);
                parseAnd();

                i(163);
                _errHandler.sync(this);
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches a single token, 7 or 41. Unlike the operator rules, the token returned by
     * `recoverInline` is not stored anywhere here.
     */
    public final NameContext parseName() {
        NameContext ctx = new NameContext(g, g());
        l(ctx, 52);

        try {
            k(ctx);
            i(224);
            {
                int La19 = _input.LA(1);
                if (!(La19 == 7 || La19 == 41)) {
                    _errHandler.recoverInline(this);
                } else {
                    if (_input.LA(1) == -1)
                        k = true;

                    _errHandler.reportMatch(this);
                    consume();
                }
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Either matches 7 followed by 36, or matches an optional 21, which may consume nothing at
     * all. Decision 5 is needed because 7 can also start the assign that `parseCompare` parses
     * right after this. For 7 36 the first alternative applies; for 7 35 the second applies with
     * nothing consumed, leaving 7 for `parseAssign`.
     */
    public final NotContext parseNot() {
        NotContext ctx = new NotContext(g, g());
        l(ctx, 10);

        try {
            i(87);
            _errHandler.sync(this);

            switch (getInterpreter().adaptivePredict(_input, 5, _ctx)) {
                case 1:
                    k(ctx);

                    i(82);
                    match(7);

                    i(83);
                    match(36);
                    break;
                case 2:
                    k(ctx);

                    i(85);
                    _errHandler.sync(this);

                    // The second alternative consumes either a single 21 or nothing, so it adds no
                    // tokens when 21 is absent.
                    if (_input.LA(1) == 21) {
                        i(84);
                        match(21);
                    }
                    break;
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Wraps a unary in one more context level and consumes nothing itself.
     */
    public final NumberContext parseNumber() {
        NumberContext ctx = new NumberContext(g, g());
        l(ctx, 0);

        try {
            k(ctx);
            i(54);
            parseUnary();
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches factor, then zero or more pairs of (14 or 15, factor), keeping the last operator in
     * `ctx.op`. Token 14 is also `parseProgram`'s optional prefix. For a 14 14 b, the loop takes
     * the first 14 as an operator, and the next factor's program takes the second 14 as its
     * prefix.
     */
    public final OrContext parseOr() {
        OrContext ctx = new OrContext(g, g());
        l(ctx, 38);

        try {
            k(ctx);
            i(188);
            parseFactor();

            i(193);
            _errHandler.sync(this);

            while (true) {
                {
                    int La13 = _input.LA(1);
                    if (!(La13 == 14 || La13 == 15)) {
                        break;
                    }
                }
                {
                    i(189);
                    ctx.op = _input.LT(1);

                    {
                        int La14 = _input.LA(1);
                        if (!(La14 == 14 || La14 == 15)) {
                            ctx.op = _errHandler.recoverInline(this);
                        } else {
                            if (_input.LA(1) == -1)
                                k = true;

                            _errHandler.reportMatch(this);
                            consume();
                        }
                    }

                    i(190);
                    parseFactor();

                    i(195);
                    _errHandler.sync(this);
                }
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * An optional leading 14 is stored in `ctx.prefix`, which stays null when absent; a chain
     * follows in either case.
     */
    public final ProgramContext parseProgram() {
        ProgramContext ctx = new ProgramContext(g, g());
        l(ctx, 42);

        try {
            k(ctx);
            i(202);
            _errHandler.sync(this);

            if (_input.LA(1) == 14) {
                i(201);
                ctx.prefix = match(14);
            }

            i(204);
            parseChain();
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches a single token, 16 or 20; these are the two tokens that send `parseCompare` to its
     * second alternative.
     */
    public final SignalContext parseSignal() {
        SignalContext ctx = new SignalContext(g, g());
        l(ctx, 16);

        try {
            k(ctx);
            i(103);
            {
                int La7 = _input.LA(1);
                if (!(La7 == 16 || La7 == 20)) {
                    _errHandler.recoverInline(this);
                } else {
                    if (_input.LA(1) == -1)
                        k = true;

                    _errHandler.reportMatch(this);
                    consume();
                }
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Dispatches on one token. Token 4 leads to a cast, 6 and 39 are single tokens, 10 leads to 10
     * unary 11, and 7 or 41 lead to a value tail. The 7 and 41 cases share one body because both
     * are name tokens, which is how a value tail begins (value tail, then type ref, then args,
     * then name).
     */
    public final SignalTailContext parseSignalTail() {
        SignalTailContext ctx = new SignalTailContext(g, g());
        l(ctx, 20);

        try {
            i(115);
            _errHandler.sync(this);

            switch (_input.LA(1)) {
                case 4:
                    k(ctx);
                    i(107);
                    parseCast();
                    break;
                case 6:
                    k(ctx);

                    i(113);
                    match(6);
                    break;
                case 7:
                    k(ctx);
                    i(114);
                    parseValueTail();
                    break;
                case 10:
                    k(ctx);

                    i(108);
                    match(10);

                    i(109);
                    parseUnary();

                    i(110);
                    match(11);
                    break;
                case 39:
                    k(ctx);

                    i(112);
                    match(39);
                    break;
                case 41:
                    k(ctx);
                    i(114);
                    parseValueTail();
                    break;
                default:
                    throw new NoViableAltException(this);
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Tokens 8 and 9 start an assign tail. Every other listed token starts an expr; that set is
     * the union of `parseCompare`'s two alternatives, {1, 5, 7, 17, 21, 41} and {16, 20}. A start
     * token added to compare must be added here too, or it will raise `NoViableAltException`.
     */
    public final StatementContext parseStatement() {
        StatementContext ctx = new StatementContext(g, g());
        l(ctx, 2);

        try {
            i(58);
            _errHandler.sync(this);

            switch (_input.LA(1)) {
                case 1:
                case 5:
                case 7:
                case 16:
                case 17:
                case 20:
                case 21:
                case 41:
                    k(ctx);

                    i(56);
                    parseExpr();
                    break;
                case 8:
                case 9:
                    k(ctx);

                    i(57);
                    parseAssignTail();
                    break;
                default:
                    throw new NoViableAltException(this);
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches or, then zero or more pairs of (operator, or), where the operator comes from the bit
     * set below; `ctx.op` keeps only the last one.
     */
    public final SumContext parseSum() {
        SumContext ctx = new SumContext(g, g());
        l(ctx, 36);

        try {
            k(ctx);
            i(180);
            parseOr();

            i(185);
            _errHandler.sync(this);

            while (true) {
                {
                    // bit set of token types 24, 25, 27 and 30 to 34
                    int La12 = _input.LA(1);
                    // The same mask is used again in the inner check, so both copies must change
                    // together.
                    if (!(((La12) & ~0x3f) == 0 && ((1L << La12) & 0x7cb000000L) != 0)) {
                        break;
                    }
                }
                {
                    i(181);
                    ctx.op = _input.LT(1);

                    {
                        int La11 = _input.LA(1);
                        if (!((((La11) & ~0x3f) == 0 && ((1L << La11) & 0x7cb000000L) != 0))) {
                            ctx.op = _errHandler.recoverInline(this);
                        } else {
                            if (_input.LA(1) == -1)
                                k = true;

                            _errHandler.reportMatch(this);
                            consume();
                        }
                    }

                    i(182);
                    parseOr();

                    i(187);
                    _errHandler.sync(this);
                }
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Chooses between a statement and a block followed by an optional (8 or 9, expr). Both can
     * begin with 7 or 41, so decision 13 is used in place of a one-token switch.
     */
    public final TermContext parseTerm() {
        TermContext ctx = new TermContext(g, g());
        l(ctx, 26);

        try {
            i(147);
            _errHandler.sync(this);

            switch (getInterpreter().adaptivePredict(_input, 13, _ctx)) {
                case 1:
                    k(ctx);

                    i(141);
                    parseStatement();
                    break;
                case 2:
                    k(ctx);

                    i(142);
                    parseBlock();

                    i(145);
                    _errHandler.sync(this);

                    {
                        int La20 = _input.LA(1);
                        // When the block is followed by 8 or 9, that operator is stored in
                        // `ctx.op` and an expression follows. Otherwise `op` stays null and the
                        // term is the block alone.
                        if ((((La20) & ~0x3f) == 0 && ((1L << La20) & ((1L << 8)
                                | (1L << 9))) != 0)) {
                            i(143);
                            ctx.op = _input.LT(1);

                            {
                                int La21 = _input.LA(1);
                                if (!((((La21) & ~0x3f) == 0 && ((1L << La21) & ((1L << 8)
                                        | (1L << 9))) != 0))) {
                                    ctx.op = _errHandler.recoverInline(this);
                                } else {
                                    if (_input.LA(1) == -1)
                                        k = true;

                                    _errHandler.reportMatch(this);
                                    consume();
                                }
                            }

                            i(144);
                            parseExpr();
                        }
                    }

                    break;
            }
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Wraps args in one more context level; `parseValueTail` starts with it.
     */
    public final TypeRefContext parseTypeRef() {
        TypeRefContext ctx = new TypeRefContext(g, g());
        l(ctx, 46);

        try {
            k(ctx);
            i(211);
            parseArgs();
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Wraps a list in one more context level. Items, value-tail arguments, the 10 … 11 form of a
     * signal tail and `parseNumber` all reach a list through this method.
     */
    public final UnaryContext parseUnary() {
        UnaryContext ctx = new UnaryContext(g, g());
        l(ctx, 18);

        try {
            k(ctx);
            i(105);
            parseList();
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Matches a type ref, token 10, an optional list of unary arguments separated by 22, and then
     * token 11. For 7 10 41 22 41 11, the name is 7 and there are two unary arguments.
     */
    public final ValueTailContext parseValueTail() {
        ValueTailContext ctx = new ValueTailContext(g, g());
        l(ctx, 22);

        try {
            k(ctx);
            i(117);
            parseTypeRef();

            i(118);
            match(10);

            i(127);
            _errHandler.sync(this);

            {
                // optional argument list starts with a token from this bit set
                int La22 = _input.LA(1);
                // The argument list is parsed only if the token after 10 is in this set. Otherwise
                // no argument is read and `match(11)` must find the closing token, so every token
                // that can start a unary has to be in the set.
                if ((((La22) & ~0x3f) == 0 && ((1L << La22) & 0x280003347f2L) != 0)) {
                    i(119);
                    parseUnary();

                    i(124);
                    _errHandler.sync(this);

                    while (_input.LA(1) == 22) {
                        i(120);
                        match(22);

                        i(121);
                        parseUnary();

                        i(126);
                        _errHandler.sync(this);
                    }
                }
            }

            i(129);
            match(11);
        } catch (RecognitionException re) {
            _errHandler.reportError(this, re);
            _errHandler.recover(this, re);
        } finally {
            m();
        }

        return ctx;
    }

    /**
     * Returns the same static ATN that every simulator of this class uses.
     */
    @Override
    public final ATN getATN() {
        return ATN;
    }

    @Override
    public final String[] getRuleNames() {
        return ruleNames;
    }

    @Override
    @Deprecated
    public final String[] getTokenNames() {
        return TOKEN_NAMES;
    }

    @Override
    public final Vocabulary getVocabulary() {
        return VOCABULARY;
    }

    static {
        // Runs once at class load, before any constructor, so every instance sees fully built
        // tables. The order matters: `VOCABULARY` must exist before the `TOKEN_NAMES` loop reads
        // it, and `ATN` before the DFA array is sized from it.
        predictionContextCache = new PredictionContextCache();
        ruleNames = new String[]{
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d("")
        };
        // Holds 39 entries, for types 0 to 38. Type 0 and types 5, 6 and 7 have no literal name.
        String[] literalNames = new String[]{
                null, HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), null, null, null, HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d("")
        };
        // Holds 42 entries, for types 0 to 41. The first five types have no symbolic name.
        String[] symbolicNames = new String[]{
                null, null, null, null, null, HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d(""),
                HyM.d(""), HyM.d(""), HyM.d(""), HyM.d("")
        };
        // With no display names given, `VocabularyImpl` derives each display name from the literal
        // or symbolic name.
        VOCABULARY = new VocabularyImpl(literalNames, symbolicNames, null);
        TOKEN_NAMES = new String[42];

        for (int i = 0; i < TOKEN_NAMES.length; i++) {
            // Falls back from literal name to symbolic name to a fixed value. For type 5 the
            // literal entry is null, so the symbolic entry is used. Types 39 to 41 lie past the
            // end of `literalNames`, and `VocabularyImpl` returns null for them, so they also take
            // their symbolic names. Type 0 has neither name and gets the fixed value.
            TOKEN_NAMES[i] = VOCABULARY.getLiteralName(i);
            if (TOKEN_NAMES[i] == null) {
                TOKEN_NAMES[i] = VOCABULARY.getSymbolicName(i);
            }
            if (TOKEN_NAMES[i] == null) {
                TOKEN_NAMES[i] = HyM.d("");
            }
        }
        // `ATNDeserializer` throws if the serialized data does not match the format the runtime
        // expects, which would make class initialization fail.
        ATN = new ATNDeserializer().deserialize(HyM.d("").toCharArray());

        _decisionToDFA = new DFA[ATN.getNumberOfDecisions()];
        // One DFA per decision, so every decision index passed to `adaptivePredict` must be below
        // `getNumberOfDecisions()`.
        for (int i = 0; i < ATN.getNumberOfDecisions(); i++) {
            _decisionToDFA[i] = new DFA(ATN.getDecisionState(i), i);
        }
    }

    // Rule contexts: each rule method builds one under the current context at the current state.

    public static class AndContext extends ParserRuleContext {
        public AndContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class ArgsContext extends ParserRuleContext {
        public ArgsContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class AssignContext extends ParserRuleContext {
        public AssignContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class AssignTailContext extends ParserRuleContext {
        /**
         * Holds the 8 or 9 token, or the token returned by `recoverInline` after a mismatch.
         */
        public Token op;

        public AssignTailContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class BlockContext extends ParserRuleContext {
        public BlockContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class CastContext extends ParserRuleContext {
        public CastContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class ChainContext extends ParserRuleContext {
        /**
         * Holds the 23 matched after the first term, or null when the chain ends there or takes
         * the 8 23 path.
         */
        public Token separator;

        public ChainContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class CompareContext extends ParserRuleContext {
        public CompareContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class DeclareContext extends ParserRuleContext {
        public DeclareContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class EqualityContext extends ParserRuleContext {
        /**
         * Holds only the last 28 or 29 matched, or null for a single operand.
         */
        public Token op;

        public EqualityContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class ExprContext extends ParserRuleContext {
        /**
         * Holds only the last 8 or 9 matched between compares, or null.
         */
        public Token op;

        public ExprContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class FactorContext extends ParserRuleContext {
        /**
         * Holds the 17, 18 or 19 of this level only; a nested factor has its own.
         */
        public Token op;

        public FactorContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class ItemContext extends ParserRuleContext {
        public ItemContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class ListContext extends ParserRuleContext {
        public ListContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class NameContext extends ParserRuleContext {
        public NameContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class NotContext extends ParserRuleContext {
        public NotContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class NumberContext extends ParserRuleContext {
        public NumberContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class OrContext extends ParserRuleContext {
        /**
         * Holds only the last 14 or 15 matched between factors, or null.
         */
        public Token op;

        public OrContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class ProgramContext extends ParserRuleContext {
        /**
         * Holds the optional leading 14, or null when the program has none.
         */
        public Token prefix;

        public ProgramContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class SignalContext extends ParserRuleContext {
        public SignalContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class SignalTailContext extends ParserRuleContext {
        public SignalTailContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class StatementContext extends ParserRuleContext {
        public StatementContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class SumContext extends ParserRuleContext {
        /**
         * Holds the last operator from the bit set in `parseSum`, or null for a single operand.
         */
        public Token op;

        public SumContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class TermContext extends ParserRuleContext {
        /**
         * Holds the 8 or 9 after a block, or null for a statement term or a block with no trailing
         * expression.
         */
        public Token op;

        public TermContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class TypeRefContext extends ParserRuleContext {
        public TypeRefContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class UnaryContext extends ParserRuleContext {
        public UnaryContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }

    public static class ValueTailContext extends ParserRuleContext {
        public ValueTailContext(ParserRuleContext parent, int invokingState) {
            super(parent, invokingState);
        }
    }
}

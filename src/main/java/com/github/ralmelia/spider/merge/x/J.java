package com.github.ralmelia.spider.merge.x;

import org.antlr.v4.runtime.VocabularyImpl;

/** Token vocabulary of a parser. */
public final class J extends VocabularyImpl {
    public J(String[] literalNames, String[] symbolicNames, String[] displayNames) {
        super(literalNames, symbolicNames, displayNames);
    }

    public String b(int tokenType) {
        return getLiteralName(tokenType);
    }

    public String c(int tokenType) {
        return getSymbolicName(tokenType);
    }
}

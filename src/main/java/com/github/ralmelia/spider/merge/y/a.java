package com.github.ralmelia.spider.merge.y;

import org.antlr.v4.runtime.atn.ATN;
import org.antlr.v4.runtime.atn.DecisionState;

/** A deserialized ATN. */
public final class a {
    public final ATN atn;

    public a(ATN atn) {
        this.atn = atn;
    }

    public DecisionState b(int decision) {
        return atn.getDecisionState(decision);
    }

    public int d() {
        return atn.getNumberOfDecisions();
    }
}

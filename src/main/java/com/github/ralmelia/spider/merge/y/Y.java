package com.github.ralmelia.spider.merge.y;

import org.antlr.v4.runtime.atn.PredictionContextCache;

/** Prediction contexts shared by the parsers of one grammar. */
public final class Y extends PredictionContextCache {
}

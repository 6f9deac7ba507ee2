/*
 * Declares a final class with no fields or methods of its own.
 */
package com.github.ralmelia.spider.merge.auth;

public final class EmptyHolder {}

/*
 * Creates one DataReporter when this class is initialized and exposes it through a volatile static
 * field.
 */
package com.github.ralmelia.spider.merge.util;

final class InstanceHolder {
    static volatile DataReporter instance = new DataReporter();
}

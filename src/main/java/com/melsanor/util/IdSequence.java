/*
 * Hands out one shared AtomicInteger; the nested holder creates it on first getCounter call and
 * the static field caches it.
 */
package com.melsanor.util;

import java.util.concurrent.atomic.AtomicInteger;

public class IdSequence {
    private static final class CounterHolder {
        public static AtomicInteger counter = new AtomicInteger();
    }

    private static AtomicInteger counter;

    public static AtomicInteger getCounter() {
        if (counter == null) {
            counter = CounterHolder.counter;
        }

        return counter;
    }
}

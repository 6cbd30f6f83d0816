package com.lannevel.union.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceFactory {

    private static final Map<Long, ExecutorService> POOLS = new ConcurrentHashMap<>();

    private ExecutorServiceFactory() {
    }

    /**
     * One executor per key, made on first use with that many threads and reused after.
     */
    public static ExecutorService getThreadPool(long key, final int threads) {
        return POOLS.computeIfAbsent(key, k -> Executors.newFixedThreadPool(threads));
    }
}

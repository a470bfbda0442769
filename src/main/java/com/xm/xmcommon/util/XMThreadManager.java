/*
 * Holds one static cached pool; its threads are made on demand and named xm-common-1, xm-common-2
 * and so on.
 */
package com.xm.xmcommon.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One cached pool of daemon threads for the SDK's background work.
 */
public class XMThreadManager {
    /**
     * Used only for thread names; it is atomic because the pool can create threads from several
     * threads at once.
     */
    private static final AtomicInteger count = new AtomicInteger();
    private static final ExecutorService executorService = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "xm-common-" + count.incrementAndGet());
        // Daemon threads do not keep the process's JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getExecutorService() {
        return executorService;
    }
}

package com.ss.union.game.sdk.ad.client_bidding.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The custom network's background threads (daemons, so they never hold the process).
 */
public class CBThreadUtils {
    private static final Executor POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "lg-cb");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void runOnThreadPool(Runnable task) {
        POOL.execute(task);
    }
}

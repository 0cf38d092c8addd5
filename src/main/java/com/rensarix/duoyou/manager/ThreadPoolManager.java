/*
 * Holds one process-wide executor, created eagerly with the class, and hands jobs to it through
 * execute. Jobs beyond the thread count wait in an unbounded queue.
 */
package com.rensarix.duoyou.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *    desc   : 线程池管理
 *
 * One shared pool for short background jobs. Its threads are daemons and end after a minute
 * without work.
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService mExecutor;

    private ThreadPoolManager() {
        // At least two threads, e.g. 8 on an eight-core device and 2 on a single-core one. Core
        // size equals maximum size, so the pool never grows past this.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            // Numbers threads pool-worker-1, pool-worker-2 and so on over the pool's life, so
            // threads that replace timed-out ones get new numbers.
            Thread thread = new Thread(runnable, "pool-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Lets even core threads end after the 60-second keep-alive, so an idle pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}

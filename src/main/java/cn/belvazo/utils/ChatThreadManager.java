/*
 * Builds one thread pool on first request and hands the same proxy to every later caller; work
 * goes in through execute and a queued task can be taken back with remove.
 */
package cn.belvazo.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared thread pool for the chat module's background work (database, offline messages).
 */
public class ChatThreadManager {

    private static ThreadPoolProxy poolProxy;

    public static synchronized ThreadPoolProxy getPoolProxy() {
        if (poolProxy == null) {
            int cpu = Runtime.getRuntime().availableProcessors();
            // Sized from the processor count: with 4 processors the core is 5 threads, the maximum
            // 9, and idle extra threads end after 3000 ms.
            poolProxy = new ThreadPoolProxy(cpu + 1, cpu * 2 + 1, 3000);
        }
        return poolProxy;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor executor;

        ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            // The queue has no bound, so once the core threads are busy new tasks wait in it.
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        public void execute(Runnable task) {
            // A null task is ignored instead of reaching the executor, which would throw.
            if (task != null) {
                executor.execute(task);
            }
        }

        /**
         * Only a task still waiting in the queue is taken out; one already running goes on.
         */
        public void remove(Runnable task) {
            executor.remove(task);
        }
    }
}

/*
 * Builds fixed-size thread pools for an image loader. Queued tasks run newest-first or
 * oldest-first, depending on the QueueProcessingType. The factory names each thread from a counter
 * shared by all pools and a per-pool counter, and sets a chosen priority.
 */
package com.pelnetec.ads;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorFactory {

    /** Creates default implementation of task executor */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
        // Only LIFO selects the deque. Any other type, FIFO included, gets a plain
        // first-in-first-out queue.
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue =
                lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        // Core and maximum size are equal, so the pool never grows past threadPoolSize. Extra
        // tasks wait in the queue, which has no capacity limit.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
                new NamedThreadFactory(threadPriority, ""));
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so the number goes up across every factory in the process and gives each pool a
         * distinct number.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int priority;

        public NamedThreadFactory(int priority, String threadNamePrefix) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            // With the empty prefix used above, the first factory's threads are named
            // "1-thread-1", "1-thread-2" and so on.
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0L);
            // New threads inherit daemon status from the thread that creates them. Forcing
            // non-daemon keeps pool threads from ending abruptly with the JVM.
            if (t.isDaemon()) t.setDaemon(false);
            // The value must be within Thread.MIN_PRIORITY..MAX_PRIORITY, or this throws
            // IllegalArgumentException. It is also capped at the thread group's maximum.
            t.setPriority(priority);
            return t;
        }
    }
}

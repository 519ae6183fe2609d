/*
 * Holds one process-wide single-thread scheduled executor, so delayed tasks run one at a time on
 * the same background thread, in order of their due time.
 */
package com.tencent.ysdk.shell;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on one background thread after a delay.
 */
public class DelayedTaskExecutor {

    private static final DelayedTaskExecutor instance = new DelayedTaskExecutor();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static DelayedTaskExecutor getInstance() {
        return instance;
    }

    /**
     * A zero or negative delay runs the task as soon as the thread is free. The returned future is
     * dropped, so a scheduled task can't be cancelled here.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}

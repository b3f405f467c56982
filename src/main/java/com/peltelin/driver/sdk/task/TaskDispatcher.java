// PROVISIONAL: owned by svca
package com.peltelin.driver.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread.
 */
public final class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}

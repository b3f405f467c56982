/*
 * Checks the Schedulers helpers: the sequential queue runs tasks in submission order on one
 * thread, delayed main-thread posts keep their delay and can be replaced or removed before
 * running, and the general and disk pools run work on their own named threads. Main-thread timing
 * is driven by idling Robolectric's main looper for set spans, while background results are
 * awaited through futures capped at 5 s.
 */
package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SchedulersTest {

    @Test
    public void sequenceRunsTasksInOrderOnOneThread() throws Exception {
        // Synchronized lists, because tasks add to them on the sequence thread while the test
        // reads them afterwards.
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        List<String> threads = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 20; i++) {
            final int n = i;
            Schedulers.executeSequencely(() -> {
                order.add(n);
                threads.add(Thread.currentThread().getName());
            });
        }
        // An empty task on the same queue finishes only after the 20 before it, so waiting on its
        // future waits for them all.
        Schedulers.submitSequencely(() -> { }).get(5, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            assertEquals(Integer.valueOf(i), order.get(i));
        }
        // A set of thread names of size 1 shows every task shared one thread.
        assertEquals(1, new java.util.HashSet<>(threads).size());
        assertTrue(threads.get(0).startsWith("kf-sequence-"));
    }

    @Test
    public void mainThreadTasksRunOnMainLooperAndOnceDropsTheEarlierPost() {
        List<String> runs = new ArrayList<>();
        Runnable task = () -> runs.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "other");
        Schedulers.executeOnceOnMainThreadDelay(task, 100L);
        // The second call with the same task drops the first post: at 150 ms the 100 ms post would
        // have run, yet the list is still empty; by 250 ms the 200 ms post has run, once.
        Schedulers.executeOnceOnMainThreadDelay(task, 200L);
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);
        assertTrue(runs.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(Collections.singletonList("main"), runs);
    }

    @Test
    public void removedTaskDoesNotRun() {
        List<String> runs = new ArrayList<>();
        Runnable task = () -> runs.add("ran");
        Schedulers.executeOnMainThreadDelay(task, 50L);
        // Removed before its 50 ms delay elapses, so idling 100 ms runs nothing.
        Schedulers.removeTaskFromMainThread(task);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(runs.isEmpty());
    }

    @Test
    public void executorAndDiskIoRunOffTheMainThread() throws Exception {
        String pool = Schedulers.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS);
        String io = Schedulers.submitOnDiskIO(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS);
        // The thread name is passed as the message, so a failure shows which thread ran the task.
        assertTrue(pool, pool.startsWith("kf-executor-"));
        assertTrue(io, io.startsWith("kf-io-"));
    }
}

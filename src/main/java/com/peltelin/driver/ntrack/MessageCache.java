/*
 * Process-wide synchronized store keyed by message type. Type 4097 keeps only its latest object,
 * while type 4098 buffers values in a bounded FIFO queue that callers read by size or drain in
 * batches. Put ignores any other type value.
 */
package com.peltelin.driver.ntrack;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class MessageCache {
    private SparseArray<Object> objects = new SparseArray<>();
    private SparseArray<Queue<Object>> queues = new SparseArray<>();

    private MessageCache() {
        queues.put(4098, new ArrayDeque<>());
    }

    static MessageCache getInstance() {
        return Holder.instance;
    }

    synchronized void put(int type, Object value) {
        switch (type) {
            // Overwrites any earlier value, so get(4097) returns just the most recent put.
            case 4097: {
                objects.put(type, value);
                break;
            }
            case 4098: {
                // bounded queue: drop the oldest entry once 3600 are held
                Queue<Object> queue = queues.get(type);
                if (queue.size() >= 3600) {
                    queue.poll();
                }
                queue.offer(value);
                break;
            }
        }
    }

    /**
     * Reads only the single-value slots, so get(4098) gives null even while its queue holds
     * values.
     */
    synchronized Object get(int type) {
        return objects.get(type);
    }

    synchronized int size2(int type) {
        return queues.get(type).size();
    }

    synchronized <T> List<T> drain(int type, Class<T> clasz, int maxElements) {
        List<T> elements = new ArrayList<>();
        Queue<Object> queue = queues.get(type);
        // Stops when the queue empties or maxElements items are taken. Draining 500 from 1200
        // entries returns the oldest 500 and leaves 700, and a maxElements of zero or less returns
        // an empty list.
        for (int i = 0; !queue.isEmpty() && i < maxElements; i++) {
            try {
                T e = (T) queue.poll();
                elements.add(e);
            } catch (Exception e) {
            }
        }
        return elements;
    }

    /**
     * Holder idiom: the instance is built by class initialization on the first call to
     * getInstance.
     */
    private static class Holder {
        static MessageCache instance = new MessageCache();
    }
}

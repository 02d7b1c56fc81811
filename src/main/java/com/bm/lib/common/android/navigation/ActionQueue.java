/*
 * Keeps one process-wide first-in, first-out queue of navigation destinations behind static
 * methods, so every caller shares the same queue and destinations come out in the order they were
 * added.
 */
package com.bm.lib.common.android.navigation;

import com.bm.lib.common.android.navigation.destination.Destination;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 行动队列 仅静态代理
 */
public class ActionQueue {
    private static Queue<Destination> queue = new LinkedList<>();

    public static boolean hasPending() {
        return queue.size() > 0;
    }

    public static void enqueue(Destination destination) {
        queue.add(destination);
    }

    public static void enqueueAll(List<Destination> destinations) {
        queue.addAll(destinations);
    }

    /**
     * Returns null rather than throwing when the queue is empty; peek does the same.
     */
    public static Destination dequeue() {
        return queue.poll();
    }

    public static void clear() {
        queue.clear();
    }

    public static Destination peek() {
        return queue.peek();
    }
}

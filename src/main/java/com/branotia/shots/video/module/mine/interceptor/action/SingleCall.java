package com.branotia.shots.video.module.mine.interceptor.action;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds one pending action and the checks it waits on. addAction replaces any earlier pending
 * action; addValid queues a check only while it does not hold yet; doCall runs the action when
 * no check is left, otherwise starts the next check. The screen that satisfies a check (the
 * log-in screen) calls doCall again when done.
 */
public class SingleCall {
    private static volatile SingleCall instance;

    private Action action;
    private final Queue<Valid> validQueue = new LinkedList<>();

    public static SingleCall getInstance() {
        if (instance == null) {
            synchronized (SingleCall.class) {
                if (instance == null) {
                    instance = new SingleCall();
                }
            }
        }
        return instance;
    }

    public SingleCall addAction(Action action) {
        clear();
        this.action = action;
        return this;
    }

    public SingleCall addValid(Valid valid) {
        if (action == null || valid.check()) {
            return this;
        }
        validQueue.add(valid);
        return this;
    }

    public void doCall() {
        if (action == null) {
            return;
        }
        // A check passed earlier may be satisfied now; drop those that hold.
        while (!validQueue.isEmpty() && validQueue.peek().check()) {
            validQueue.poll();
        }
        if (validQueue.isEmpty()) {
            Action pending = action;
            clear();
            pending.call();
        } else {
            validQueue.peek().doValid();
        }
    }

    public void clear() {
        action = null;
        validQueue.clear();
    }
}

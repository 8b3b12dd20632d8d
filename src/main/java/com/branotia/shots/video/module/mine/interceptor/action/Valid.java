package com.branotia.shots.video.module.mine.interceptor.action;

/**
 * One precondition of a {@link SingleCall} action: check() tells whether it already holds,
 * doValid() starts what makes it hold (e.g. the log-in screen).
 */
public interface Valid {
    boolean check();

    void doValid();
}

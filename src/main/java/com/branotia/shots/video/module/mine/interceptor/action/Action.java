package com.branotia.shots.video.module.mine.interceptor.action;

/**
 * The work that {@link SingleCall} runs once every check it waits on has passed.
 */
public interface Action {
    void call();
}

// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

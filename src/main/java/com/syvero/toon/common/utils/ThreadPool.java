package com.syvero.toon.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for work off the main thread.
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}

package com.solbevio.btlib.util;

public class ThreadUtil {

    /**
     * Runs the task on a new background thread.
     */
    public static void executeThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}

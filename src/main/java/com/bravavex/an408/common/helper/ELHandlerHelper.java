/*
 * Posts runnables to the main looper, at once or after a delay, so callers on any thread can touch
 * views.
 */
package com.bravavex.an408.common.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class ELHandlerHelper {

    public static void postRunnOnUI(Runnable runnable) {
        // Each call makes its own Handler; the runnable runs after work already queued on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayedRunnOnUI(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

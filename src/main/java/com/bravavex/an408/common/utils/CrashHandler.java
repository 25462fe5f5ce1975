/*
 * Replaces the process-wide default uncaught-exception handler and keeps the previous one as
 * mDefaultHandler. The log file is written before the hand-off, so it exists even when the
 * previous handler ends the process. When no handler was installed before, the trace is only
 * printed.
 */
package com.bravavex.an408.common.utils;

import android.content.Context;

import com.bravavex.an408.common.CCPAppManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a file in FileAccessor's crash folder, then hands it on to
 * the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Guards init; without it a second call would store this handler as its own predecessor, and
     * uncaughtException would call itself endlessly.
     */
    private boolean installed;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Installs the handler once per process.
     */
    public void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saving comes first because the system's default handler ends the process.
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        // Files are named to the second, so two crashes within one second share a name and the
        // later overwrites the earlier.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File dir = FileAccessor.getCrashDir();
        // The result is ignored; if the folder cannot be made, FileWriter throws and the crash is
        // only printed.
        dir.mkdirs();
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            writer.println("version: " + CCPAppManager.getVersion() + " (" + CCPAppManager.getVersionCode() + ")");
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            // A write failure is printed and still lets the hand-off to the previous handler go
            // ahead.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}

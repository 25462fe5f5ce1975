package com.bravavex.an408.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage: an408/image for pictures, an408/crash for crash logs.
 */
public class FileAccessor {

    public static File getAppRootDir() {
        return new File(Environment.getExternalStorageDirectory(), "an408");
    }

    public static File getImageDir() {
        return new File(getAppRootDir(), "image");
    }

    public static File getCrashDir() {
        return new File(getAppRootDir(), "crash");
    }

    /**
     * Creates the folders; without the storage permission (first start) they are created later
     * by the writers.
     */
    public static void initFileAccess() {
        getImageDir().mkdirs();
        getCrashDir().mkdirs();
    }
}

/*
 * Thin wrappers over android.util.Log. The one-argument forms log under "an408", and
 * getLogUtilsTag builds per-class tags such as "an408.WheelView" for the two-argument forms.
 */
package com.bravavex.an408.common.utils;

import android.util.Log;

/**
 * android.util.Log with the app's tag.
 */
public class LogUtil {

    public static final String TAG = "an408";

    public static String getLogUtilsTag(Class<?> clazz) {
        return TAG + "." + clazz.getSimpleName();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

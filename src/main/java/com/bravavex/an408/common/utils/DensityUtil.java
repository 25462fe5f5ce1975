package com.bravavex.an408.common.utils;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to pixels for the device's screen density, rounded.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

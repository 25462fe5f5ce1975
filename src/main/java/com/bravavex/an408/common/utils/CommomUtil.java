package com.bravavex.an408.common.utils;

import android.os.SystemClock;
import android.util.SparseArray;

public class CommomUtil {

    private static final long FAST_CLICK_INTERVAL = 1000;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    /**
     * True when the same id was let through less than a second ago; each id has its own clock.
     * An ignored click does not restart the second.
     */
    public static boolean isFastDoubleClick(int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(id);
        if (last != null && now >= last && now - last < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTimes.put(id, now);
        return false;
    }
}

/*
 * Shows a short toast from any thread, using the application context from CCPAppManager.
 */
package com.bravavex.an408.common.utils;

import android.os.Looper;
import android.widget.Toast;

import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.helper.ELHandlerHelper;

public class ToastUtil {

    /**
     * A short toast; from another thread it is posted to the main thread.
     */
    public static void showMessage(final String msg) {
        // A toast has to be made on the main thread here; from any other thread the call posts
        // itself there and then takes this first branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            ELHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    showMessage(msg);
                }
            });
        }
    }
}

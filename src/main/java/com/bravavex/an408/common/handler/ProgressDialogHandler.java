package com.bravavex.an408.common.handler;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;

/**
 * The one progress dialog of the app. It opens on the current screen, which ELSuperActivity sets
 * on create and on resume, so helpers without an Activity can show it too.
 */
public class ProgressDialogHandler {

    private static ProgressDialogHandler instance;

    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    private ProgressDialog mDialog;

    public static synchronized ProgressDialogHandler getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHandler();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void showCommonProcessDialog() {
        showCommonProcessDialog("请稍候...");
    }

    /**
     * Shows the dialog with this message on the current screen, or only changes its message when
     * it is already showing there.
     */
    public void showCommonProcessDialog(String message) {
        Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.getOwnerActivity() != activity) {
            dismissCommonPostingDialog();
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(activity);
            mDialog.setOwnerActivity(activity);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissCommonPostingDialog() {
        if (mDialog == null) {
            return;
        }
        // A dialog whose screen is already destroyed went with its window.
        Activity owner = mDialog.getOwnerActivity();
        if (mDialog.isShowing() && owner != null && !owner.isDestroyed()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}

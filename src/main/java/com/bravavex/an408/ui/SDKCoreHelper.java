package com.bravavex.an408.ui;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.ui.account.AccountDialog;

/**
 * Push alias, IM sign-out and the signed-in check shared by the account flows.
 */
public class SDKCoreHelper {

    /**
     * Pushes for the customer are addressed to this alias (the customer id).
     */
    public static void setAlias(String alias) {
        JPushInterface.setAlias(CCPAppManager.getContext(), 0, alias);
    }

    public static void delAlias() {
        JPushInterface.deleteAlias(CCPAppManager.getContext(), 0);
    }

    /**
     * Full sign-out: IM, push alias and the stored user.
     */
    public static void logout() {
        JMessageClient.logout();
        delAlias();
        CCPAppManager.clearClientUser();
    }

    /**
     * Without a stored user the sign-in dialog is shown and false is returned.
     */
    public static boolean isLogin(Context context) {
        if (CCPAppManager.getClientUser() != null) {
            return true;
        }
        new AccountDialog(context, AccountDialog.DialogType.LOGIN).show();
        return false;
    }
}

/*
 * Launch screen that hides the title bar and runs full screen. Once the permissions base class
 * calls executeNext, it waits 1000 ms on the UI thread and picks a destination. If the stored
 * SETTINGS_FIRST_USE flag is true, it opens AccountActivity. If no client user is cached, it opens
 * MainActivity directly. Otherwise it refreshes the user from the server before opening
 * MainActivity. Every path finishes the splash so it leaves the back stack.
 */
package com.bravavex.an408.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.helper.ELHandlerHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.ui.ELPermissionsActivity;
import com.bravavex.an408.ui.main.MainActivity;

/**
 * <p>
 * <b>启动界面</b>
 */
public class SplashActivity extends ELPermissionsActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //全屏处理
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        hideTitleView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void executeNext() {
        ELHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                // The branch follows the stored boolean as is: true goes to AccountActivity.
                if (isFirstUse()) {
                    startActivity(AccountActivity.class);
                    finish();
                } else {
                    // With no cached user there is nothing to refresh, so no network call is made.
                    if(CCPAppManager.getClientUser() == null){
                        startActivity(MainActivity.class);
                        finish();
                    }else{
                        getCustomerById();
                    }
                }
            }
        }, 1000);
    }



    private void getCustomerById(){
        AccountHelper.getCustomerById(new OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Parses the response into the cached user, passing null as the second argument.
                AccountHelper.analysisUser(response, null);
                toMain();
            }

            @Override
            public void onError(String error) {
                // On failure the cached user is cleared, so MainActivity opens as logged out
                // instead of using stale data.
                CCPAppManager.setClientUser(null);
                toMain();
            }
        });
    }

    private void toMain(){
        // Finishing keeps the back button from returning to the splash.
        startActivity(MainActivity.class);
        finish();
    }

    /**
     * 判断程序是否第一次启动
     */
    private boolean isFirstUse() {
        // Returns the stored value of SETTINGS_FIRST_USE unchanged.
        return ELPreferencesUtil.getBoolean(ELPreferenceSettings.SETTINGS_FIRST_USE);
    }

}

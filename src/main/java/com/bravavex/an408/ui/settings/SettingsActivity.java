/*
 * Runs the settings screen: two switch rows (new-message sound and st_road), rows that open the
 * account, address, contact, rule and about pages, and an exit row. On each resume the switch rows
 * are loaded from ELPreferencesUtil, and each tap on a row's checked text toggles it and writes
 * the new state back, so the row and its stored preference stay in step. Exit asks for
 * confirmation in a dialog, then logs out through SDKCoreHelper and returns to MainActivity.
 */
package com.bravavex.an408.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.dialog.ELAlertDialog;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.common.utils.LogUtil;
import com.bravavex.an408.common.view.SettingItem;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.SDKCoreHelper;
import com.bravavex.an408.ui.account.AccountSafetyActivity;
import com.bravavex.an408.ui.address.AddressActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;
import com.bravavex.an408.ui.contact.ContactActivity;
import com.bravavex.an408.ui.main.MainActivity;

/**
 * 设置主页
 */

public class SettingsActivity extends ELSuperActivity {
    private static final String TAG = "an408.SettingsActivity";

    @BindView(R.id.st_road)
    SettingItem st_road;
    @BindView(R.id.st_sound)
    SettingItem st_sound;

    /**
     * Shows a progress dialog, calls SDKCoreHelper.logout and dismisses the dialog, then starts
     * MainActivity with CLEAR_TOP and SINGLE_TOP: if MainActivity is already in the task, the
     * activities above it, this one included, are finished and the existing instance gets the
     * intent instead of a new one being created.
     */
    private void handleLogout(boolean forcelyLogout){
        showCommonProcessDialog(R.string.posting_logout);
        SDKCoreHelper.logout();
        dismissCommonPostingDialog();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_settings;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleTextRes(R.string.st_title);

        // st_sound and st_road must already be bound at this point, because their listeners are
        // attached without a null check.
        initSwitchListener();
    }

    private void initSwitchListener() {
        // The listener sits on the row's checked text view, so only taps on that part toggle the
        // row; 0 selects the sound row and 1 the st_road row in updateMsgNotification.
        st_sound.getCheckedTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateMsgNotification(0);

            }
        });

        st_road.getCheckedTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateMsgNotification(1);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume keeps both rows in line with the stored preferences whenever the
        // screen comes back to the foreground.
        initSettings();
    }

    private void initSettings(){
        initNotificationSound();
        initNotificationRoad();
    }

    private void initNotificationSound(){
        // A missing row is skipped instead of failing; otherwise it is made visible and its
        // checked state is copied from SETTINGS_NEW_MSG_SOUND.
        if (st_sound == null) {
            return;
        }

        st_sound.setVisibility(View.VISIBLE);
        boolean isSetNotificationSound = ELPreferencesUtil.getBoolean(ELPreferenceSettings.SETTINGS_NEW_MSG_SOUND);
        st_sound.setChecked(isSetNotificationSound);
    }

    private void initNotificationRoad(){
        if (st_road == null) {
            return;
        }

        st_road.setVisibility(View.VISIBLE);
        // The st_road row shows the value stored under SETTINGS_NEW_MSG_SHAKE.
        boolean isSetNotificationShake = ELPreferencesUtil.getBoolean(ELPreferenceSettings.SETTINGS_NEW_MSG_SHAKE);
        st_road.setChecked(isSetNotificationShake);
    }

    /**
     * Toggles the chosen row and saves its new state: 0 is the sound row, 1 is st_road, and any
     * other value does nothing. For example, tapping a checked sound row unchecks it and stores
     * false under SETTINGS_NEW_MSG_SOUND. Exceptions are only printed, so a failed save can leave
     * the row toggled while the preference keeps its old value.
     */
    protected void updateMsgNotification(int _who) {
        try {
            switch (_who) {
                case 0:
                    if (st_sound == null) {
                        return;
                    }

                    // The toggle comes before put so that the stored value is the state after the
                    // tap, not before it.
                    st_sound.toggle();
                    ELPreferencesUtil.put(ELPreferenceSettings.SETTINGS_NEW_MSG_SOUND, st_sound.isChecked());

                    LogUtil.d(TAG, "com.bravavex.an408_order_sound " + st_sound.isChecked());
                    break;
                case 1:
                    if (st_road == null) {
                        return;
                    }

                    st_road.toggle();
                    ELPreferencesUtil.put(ELPreferenceSettings.SETTINGS_NEW_MSG_SHAKE, st_road.isChecked());
                    LogUtil.d(TAG, "com.bravavex.an408_order_road " + st_road.isChecked());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.st_about, R.id.st_address, R.id.st_account, R.id.st_rule, R.id.st_ice, R.id.st_guide, R.id.st_good, R.id.st_exit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.st_account:           //账号与安全
                startActivity(AccountSafetyActivity.class);
                break;
            case R.id.st_address:           //收货地址
                startActivity(AddressActivity.class);
                break;
            case R.id.st_ice:               //紧急联系人
                startActivity(ContactActivity.class);
                break;
            case R.id.st_rule:              //会员规则
                startBrowser(HtmlUrlSettings.PAGE_RULE);
                break;
            case R.id.st_about:             //关于我们
                startBrowser(HtmlUrlSettings.PAGE_ABOUT);
                break;
            case R.id.st_exit:              //退出
                exitSys();
                break;
        }
    }

    private void exitSys(){
        View view = View.inflate(this,R.layout.exit_dialog_view,null);
        ELAlertDialog dialog = new ELAlertDialog(this);
        dialog.setContentView(view);
        // Button 0 gets the cancel label and no listener of its own; button 2 gets the OK label
        // and starts the logout.
        dialog.setButton(0,R.string.dialog_btn_cancel,null);
        dialog.setButton(2,R.string.dialog_btn_ok,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleLogout(false);
            }
        });
        dialog.show();
    }
}

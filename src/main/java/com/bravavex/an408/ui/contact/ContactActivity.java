/*
 * Shows the saved contact name and mobile when the screen opens. A tap on the top-bar save text
 * writes both back, and the screen closes after a valid save.
 */
package com.bravavex.an408.ui.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bravavex.an408.R;
import com.bravavex.an408.common.utils.CheckUtil;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.ui.ELSuperActivity;

/**
 * 紧急联系人：只保存一位，存在本地设置里
 */
public class ContactActivity extends ELSuperActivity {

    private EditText contactName;
    private EditText contactMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.act_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleText("紧急联系人");
        getTopBarView().setRightTextRes(R.string.ep_save);

        contactName = findViewById(R.id.contact_name);
        contactMobile = findViewById(R.id.contact_mobile);
        // The fields are prefilled from preferences, so saving replaces the one stored contact.
        contactName.setText(ELPreferencesUtil.getString(ELPreferenceSettings.SETTINGS_CONTACT_NAME));
        contactMobile.setText(ELPreferencesUtil.getString(ELPreferenceSettings.SETTINGS_CONTACT_MOBILE));

        findViewById(R.id.top_right_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String mobile = contactMobile.getText().toString().trim();
        // Only the mobile is validated, so the name may be empty. An invalid number leaves the
        // screen open with a toast, and nothing is written.
        if (!CheckUtil.checkMobile(mobile)) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }
        // Both values are written in the same save, so the stored pair always comes from one edit.
        ELPreferencesUtil.put(ELPreferenceSettings.SETTINGS_CONTACT_NAME, contactName.getText().toString().trim());
        ELPreferencesUtil.put(ELPreferenceSettings.SETTINGS_CONTACT_MOBILE, mobile);
        // The screen finishes without setResult, so callers read the contact from preferences.
        finish();
    }
}

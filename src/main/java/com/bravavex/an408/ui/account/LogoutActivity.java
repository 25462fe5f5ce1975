/*
 * Shows the logout screen with the cached user's masked phone number. Tapping the logout button
 * builds an ELAlertDialog with no title, the dialog_logout layout as its body, a cancel button and
 * a logout button. Each of the two buttons dismisses the dialog.
 */
package com.bravavex.an408.ui.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.dialog.ELAlertDialog;
import com.bravavex.an408.common.utils.CheckUtil;
import com.bravavex.an408.ui.ELSuperActivity;

/**
 * <p>
 * <b>账号安全-退出登录-界面</b>
 */
public class LogoutActivity extends ELSuperActivity {

    @BindView(R.id.em_phone)
    TextView emPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleTextRes(R.string.st_logout);
        // Like the change-phone screen, this assumes a cached client user exists.
        emPhone.setText(CheckUtil.hideMobile(CCPAppManager.getClientUser().getMobile()));
    }

    @OnClick(R.id.logout)
    public void onViewClick(View view){
        // A new dialog is built on every click. It is captured by both listeners, so the variable
        // must stay effectively final.
        ELAlertDialog d = new ELAlertDialog(this);
        d.setTitleVisibility(View.GONE);
        d.setContentView(R.layout.dialog_logout);
        // The buttons are placed by the integer slots 0 and 2 that ELAlertDialog.setButton takes.
        d.setButton(0, getString(R.string.st_logout_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                d.dismiss();
            }
        });
        d.setButton(2, getString(R.string.st_logout), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                d.dismiss();
            }
        });
        d.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_logout;
    }
}

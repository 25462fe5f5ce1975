/*
 * Shows the change-phone screen. It displays the cached user's phone number masked by
 * CheckUtil.hideMobile and opens the account dialog in EDIT mode when the edit button is tapped.
 * When a broadcast event with content type "UPDATEMOBILE" arrives, it returns to MainActivity.
 */
package com.bravavex.an408.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.utils.CheckUtil;
import com.bravavex.an408.receiver.ReceiverBean;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.main.MainActivity;

/**
 * <p>
 * <b>账号安全-更换手机-界面</b>
 */
public class EditMobileActivity extends ELSuperActivity {

    @BindView(R.id.em_phone)
    TextView emPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleTextRes(R.string.st_em_title);
        // Reads the cached client user directly, so it relies on a user being logged in when this
        // screen opens.
        emPhone.setText(CheckUtil.hideMobile(CCPAppManager.getClientUser().getMobile()));
    }

    @OnClick(R.id.em_edit)
    public void onViewClick(View view){
        new AccountDialog(this,AccountDialog.DialogType.EDIT).show();
    }

    @Override
    protected void eventReceiver(ReceiverBean receiverBean) {
        // Events with any other content type are ignored.
        if(receiverBean.getContentType().equals("UPDATEMOBILE")){
            Intent intent = new Intent(this,MainActivity.class);
            // CLEAR_TOP together with SINGLE_TOP finishes every activity above an existing
            // MainActivity and hands it the intent instead of creating a second instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_mobile;
    }
}

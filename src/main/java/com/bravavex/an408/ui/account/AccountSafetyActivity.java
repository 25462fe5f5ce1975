/*
 * Shows the account-safety screen, where each row opens a related screen. Every resume re-reads
 * the cached client user and sets the verification row's text and colour from the user's auth
 * flag. A click on any of the three rows goes through one handler, which starts the change-phone
 * screen, the verification web page or the logout screen. The generated binding class fills the
 * row field and wires the clicks.
 */
package com.bravavex.an408.ui.account;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.view.SettingItem;
import com.bravavex.an408.core.ClientUser;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;

/**
 * <p>
 * <b>我的-账号安全-界面</b>
 */
public class AccountSafetyActivity extends ELSuperActivity {

    /**
     * Injected by the binding class, so it is null before binding and after unbind.
     */
    @BindView(R.id.ac_auth)
    SettingItem ac_auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleTextRes(R.string.st_account);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate updates the status each time the user comes
        // back, for example from the verification page.
        initData();
    }

    public void initData(){
        ClientUser user = CCPAppManager.getClientUser();
        if(user != null){
            // Only an auth value of 0 counts as unverified and gets font_color2 with the "not
            // verified" label; any other value shows the verified label in font_color5. With no
            // cached user, the row keeps whatever the layout set.
            if(user.getAuth() == 0){
                ac_auth.setDetailTextColor(getResources().getColor(R.color.font_color2));
                ac_auth.setDetailText(getString(R.string.ac_not_auth));
            }else {
                ac_auth.setDetailTextColor(getResources().getColor(R.color.font_color5));
                ac_auth.setDetailText(getString(R.string.ac_auth));
            }
        }
    }

    /**
     * One handler serves all three ids, so adding a row means adding its id both here and to the
     * switch.
     */
    @OnClick({R.id.ac_edit_phone,R.id.ac_auth,R.id.ac_logout})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.ac_edit_phone:
                startActivity(EditMobileActivity.class);
                break;
            case R.id.ac_auth:
                startBrowser(HtmlUrlSettings.PAGE_AUTH);
                break;
            case R.id.ac_logout:
                startActivity(LogoutActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_safety;
    }
}

/*
 * Shows the signed-in user's profile: avatar, nickname, industry, company, profession, signature,
 * VIP tier and authentication state. Each time the screen resumes, initData reads the current
 * ClientUser from CCPAppManager and rewrites all bound views, so changes made on the edit screen
 * appear on return. Taps on the top bar's right area open EditPersonActivity and taps on the auth
 * area open the auth web page; both reach onViewClick through the binding class.
 */
package com.bravavex.an408.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.utils.CheckUtil;
import com.bravavex.an408.common.utils.ImageLoader;
import com.bravavex.an408.core.ClientUser;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;

/**
 * 个人信息页面
 */

public class PersonActivity extends ELSuperActivity {

    /**
     * These fields are filled by the binding class and set back to null by its unbind, so initData
     * must run only while the activity is bound.
     */
    @BindView(R.id.p_head)
    ImageView pHead;
    @BindView(R.id.p_nick_name)
    TextView pNickName;
    @BindView(R.id.p_industry)
    TextView pIndustry;
    @BindView(R.id.p_company)
    TextView pCompany;
    @BindView(R.id.p_profession)
    TextView pProfession;
    @BindView(R.id.p_signature)
    TextView pSignature;
    @BindView(R.id.p_line_vip_ico)
    ImageView pLineVipIco;
    @BindView(R.id.p_line_vip)
    TextView pLineVip;
    @BindView(R.id.p_line_auth_state)
    TextView pAuthState;

    @Override
    protected int getLayoutId() {
        return R.layout.act_person;
    }


    @OnClick({R.id.top_right_area,R.id.auth_area})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.top_right_area:   //修改信息
                startActivity(EditPersonActivity.class);
                break;
            case R.id.auth_area:    //认证状态
                startBrowser(HtmlUrlSettings.PAGE_AUTH);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent top bar lets the gradient that onBaseContentViewAttach puts on the
        // content view show through behind it.
        getTopBarView().setTopBackground(getResources().getDrawable(android.R.color.transparent));
        getTopBarView().setRightTextRes(R.string.p_edit_msg);
    }

    @Override
    public void onBaseContentViewAttach(View baseContentView) {
        // The gradient is set before super is called, so it is already on the view when the base
        // class handles it.
        baseContentView.setBackgroundResource(R.drawable.blue_gradient);
        super.onBaseContentViewAttach(baseContentView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate means the page is refreshed each time the user comes
        // back from EditPersonActivity or the browser.
        initData();
    }

    public void initData() {
        ClientUser user = CCPAppManager.getClientUser();
        // With no client user, every view keeps what the layout or an earlier call last put there.
        if (user != null) {
            // An empty or null photo URL falls back to the bundled head_default drawable; both
            // cases go through the same circular image call.
            if (TextUtils.isEmpty(user.getPhotoUrl())) {
                ImageLoader.getInstance().displayCricleImage(this, R.drawable.head_default, pHead);
            } else {
                ImageLoader.getInstance().displayCricleImage(this, user.getPhotoUrl(), pHead);
            }

            String userName = user.getUserName();
            // A user with no name is shown by their mobile number after it passes through
            // CheckUtil.hideMobile.
            if (TextUtils.isEmpty(userName)) {
                userName = CheckUtil.hideMobile(user.getMobile());
            }
            pNickName.setText(userName);

            // An empty field shows a placeholder string resource instead of blank text; company,
            // profession and signature below follow the same rule.
            if (TextUtils.isEmpty(user.getIndustry())){
                pIndustry.setText(R.string.industry_str);
            }else {
                pIndustry.setText(user.getIndustry());
            }

            if (TextUtils.isEmpty(user.getCompany())){
                pCompany.setText(R.string.company_str);
            }else {
                pCompany.setText(user.getCompany());
            }

            if (TextUtils.isEmpty(user.getProfession())){
                pProfession.setText(R.string.profession_str);
            }else {
                pProfession.setText(user.getProfession());
            }

            if (TextUtils.isEmpty(user.getSignature())){
                pSignature.setText(R.string.signature_str);
            }else {
                pSignature.setText(user.getSignature());
            }

            // Levels 0 to 4 pick the normal, bronze, silver, gold and platinum icon and label; any
            // other level matches no case and leaves both views as they were, so for example level
            // 5 keeps whatever tier was shown before.
            switch (user.getVipLevel()){
                case 0:
                    pLineVipIco.setImageResource(R.drawable.normal_vip_ico);
                    pLineVip.setText(R.string.normal_vip_str);
                    break;
                case 1:
                    pLineVipIco.setImageResource(R.drawable.bronze_vip_ico);
                    pLineVip.setText(R.string.bronze_vip_str);
                    break;
                case 2:
                    pLineVipIco.setImageResource(R.drawable.silver_vip_ico);
                    pLineVip.setText(R.string.silver_vip_str);
                    break;
                case 3:
                    pLineVipIco.setImageResource(R.drawable.gold_vip_ico);
                    pLineVip.setText(R.string.gold_vip_str);
                    break;
                case 4:
                    pLineVipIco.setImageResource(R.drawable.platinum_vip_ico);
                    pLineVip.setText(R.string.platinum_vip_str);
                    break;
            }

            // Only an auth value of 0 shows the not-authenticated text in font_color2; any
            // non-zero value, including negatives, shows the authenticated text in font_color5.
            if (user.getAuth() == 0){
                pAuthState.setTextColor(getResources().getColor(R.color.font_color2));
                pAuthState.setText(R.string.ac_not_auth);
            }else {
                pAuthState.setTextColor(getResources().getColor(R.color.font_color5));
                pAuthState.setText(R.string.ac_auth);
            }

        }


    }

}

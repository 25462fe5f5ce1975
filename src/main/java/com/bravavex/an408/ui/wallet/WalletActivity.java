/*
 * Shows the wallet balance and the current payment method, and opens the payment-method and help
 * pages. getWallet runs on every onResume, parses the response into a map, and fills both text
 * views. It also stores the pay way in payWay. toPay passes payWay to PayActivity. Coming back
 * from that screen resumes this one and fetches fresh values. Taps on the other views open browser
 * pages by their page constants.
 */
package com.bravavex.an408.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;

import java.util.Map;

public class WalletActivity extends ELSuperActivity {

    @BindView(R.id.wallet_pay_value)
    TextView wallet_pay_value;
    @BindView(R.id.wallet_balance_value)
    TextView wallet_balance_value;

    private int payWay; // 0 支付宝支付 1 微信支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The top bar background is made transparent. The content view gets a gradient in
        // onBaseContentViewAttach.
        getTopBarView().setTopBackground(getResources().getDrawable(android.R.color.transparent));
        getTopBarView().setRightTextRes(R.string.st_wallet_detail);
    }

    @Override
    public void onBaseContentViewAttach(View contentView) {
        contentView.setBackgroundResource(R.drawable.blue_gradient);
        super.onBaseContentViewAttach(contentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_wallet;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows a pay way just changed in PayActivity.
        getWallet();
    }

    public void getWallet() {
        RequestJson json = new RequestJson();
        json.setMethod("customer.getWallet");
        json.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
        // A null or empty map leaves both views unchanged. onError does nothing, so the views keep
        // their previous text.
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                Map<String, Object> map = JsonHelper.jsonToMapObj(response);
                if (map != null && !map.isEmpty()) {
                    MapBean dataBean = new MapBean(map);
                    // The double is concatenated after a fullwidth yen sign. N_ACCOUNT 12.5 shows
                    // "￥12.5", 100 shows "￥100.0", and a missing key shows "￥0.0".
                    wallet_balance_value.setText("\uffe5" + dataBean.getDouble("N_ACCOUNT", 0.0));
                    // A missing S_PAY_WAY_ID gives 0. Only 1 shows the weixin text, and every
                    // other value shows the zhifubao text.
                    payWay = dataBean.getInt("S_PAY_WAY_ID", 0);
                    if (payWay == 1) {
                        wallet_pay_value.setText(R.string.st_wallet_pay_weixin);
                    } else {
                        wallet_pay_value.setText(R.string.st_wallet_pay_zhifubao);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        }, json);
    }

    @OnClick({R.id.wallet_pay, R.id.top_right_area, R.id.btn_wallet_cash, R.id.wallet_question, R.id.wallet_invoice})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_pay:
                toPay();
                break;
            case R.id.top_right_area:
                startBrowser(HtmlUrlSettings.PAGE_FEE_DETAIL);
                break;
            case R.id.wallet_question:
                startBrowser(HtmlUrlSettings.PAGE_WALLETPRO);
                break;
            case R.id.wallet_invoice:
                startBrowser(HtmlUrlSettings.PAGE_INVOICE);
                break;
        }
    }

    private void toPay() {
        Intent intent = new Intent(this, PayActivity.class);
        // Before the first successful response payWay is still 0, so PayActivity starts with the
        // zhifubao mark.
        intent.putExtra(PayActivity.PAY_WAY, payWay);
        startActivity(intent);
    }
}

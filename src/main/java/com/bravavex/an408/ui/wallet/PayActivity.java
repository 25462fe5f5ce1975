/*
 * Shows which of two payment methods is the user's current choice and lets the user change it.
 * initView reads the starting choice from the intent, and setPayShow marks one of the two areas.
 * Tapping either area opens a bottom popup. Its confirm button calls setDefaultPay, which stores
 * the new value in payWay and posts it to the server. A successful response redraws the marks and
 * closes the progress dialog and the popup. payWay is the state shared by the intent read, the
 * request and the redraw.
 */
package com.bravavex.an408.ui.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.base.CommonPoPWindow;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.ui.ELSuperActivity;

public class PayActivity extends ELSuperActivity {

    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.zhifubao_area)
    LinearLayout zhifubaoArea;
    @BindView(R.id.weixin_area)
    LinearLayout weixinArea;

    private int payWay; // 0 支付宝支付 1 微信支付
    /**
     * dismiss() only closes the popup created most recently.
     */
    private CommonPoPWindow commonPoPWindow;

    /**
     * Intent extra key for the starting pay way. WalletActivity.toPay writes it and initView reads
     * it.
     */
    public static String PAY_WAY = "pay_way";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay;
    }

    private void initView() {
        getTopBarView().setMiddleTextRes(R.string.st_pay_title);
        getTopBarView().setRightTextRes(R.string.st_pay_desc);

        // If the extra is absent, payWay falls back to 0, so the zhifubao area is marked.
        payWay = getIntent().getIntExtra(PAY_WAY, 0);
        setPayShow();
    }

    @OnClick({R.id.zhifubao_area, R.id.weixin_area})
    public void onViewClick(View v) {
        // Passes the tapped area's id, so the popup's confirm button knows which option to set.
        showOptPop(v.getId());
    }

    private void showOptPop(final int id) {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_menu, null);
        view.findViewById(R.id.btn_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultPay(id);
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A new popup is built on every tap and replaces the field's previous reference.
        commonPoPWindow = new CommonPoPWindow(view);
        commonPoPWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Anchored to the bottom centre of the main layout, with no offset.
        commonPoPWindow.showAtLocation(layout_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void dismiss() {
        if (null != commonPoPWindow && commonPoPWindow.isShowing()) {
            commonPoPWindow.dismiss();
        }
    }

    /**
     * Maps the tapped area's id to payWay: weixin_area gives 1 and zhifubao_area gives 0. Any
     * other id leaves payWay unchanged, and the request is still sent. payWay changes before the
     * request goes out, so the posted value is the new one.
     */
    public void setDefaultPay(int id) {
        showCommonProcessDialog();
        switch (id) {
            case R.id.weixin_area:
                payWay = 1;
                break;
            case R.id.zhifubao_area:
                payWay = 0;
                break;
        }
        RequestJson json = new RequestJson();
        json.setMethod("customerHelper.setPayWay");
        json.put("sPayWayId", payWay);
        json.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Marks are redrawn only after the server accepts the change.
                setPayShow();
                dismissCommonPostingDialog();
                dismiss();
            }

            @Override
            public void onError(String error) {
                // On error only the progress dialog closes. The popup stays open, and payWay keeps
                // the new value while the marks still show the old one.
                dismissCommonPostingDialog();
            }
        }, json);
    }

    /**
     * Each area's child at index 2 must be a TextView. Only payWay 0 shows the zhifubao mark, and
     * any other value shows the weixin mark. For example, payWay 1 hides the zhifubao mark and
     * shows the weixin one.
     */
    private void setPayShow() {
        TextView zhifubao = (TextView) zhifubaoArea.getChildAt(2);
        TextView weixin = (TextView) weixinArea.getChildAt(2);
        if (payWay == 0) {
            zhifubao.setVisibility(View.VISIBLE);
            weixin.setVisibility(View.GONE);
        } else {
            zhifubao.setVisibility(View.GONE);
            weixin.setVisibility(View.VISIBLE);
        }
    }
}

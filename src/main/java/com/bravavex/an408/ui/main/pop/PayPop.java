/*
 * Shows a bottom-anchored popup that lets the user choose a payment way for a trip fee and starts
 * the payment. It opens on the payFirst section, and hideFirst switches it to the payNormal
 * section, which has the fee, the two way areas and the confirm button. setFee stores the trip id,
 * fee and an optional preselected way. Confirming asks the server for an order string. For payWay
 * 0 that string goes to the Alipay SDK on a background thread, and the result comes back through
 * mHandler. For any other way, OnPayClickListener is called as soon as the server answers.
 */
package com.bravavex.an408.ui.main.pop;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.base.CommonPoPWindow;
import com.bravavex.an408.common.handler.ProgressDialogHandler;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.common.view.RichTextView;
import com.bravavex.an408.ui.ELSuperActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayPop implements View.OnClickListener {
    private CommonPoPWindow commonPoPWindow;

    private ELSuperActivity mActivity;

    private ImageView btnClosed;
    private LinearLayout payFirst;
    private TextView payFristChange;
    private LinearLayout payNormal;
    private TextView payNormalFee;
    private RichTextView payNormalDiscountFee;
    private TextView payNormalCountFee;
    private RelativeLayout payNormalZhifubaoArea;
    private RelativeLayout payNormalWeixinArea;
    private TextView payNormalSure;

    /**
     * Tags the Message that carries the Alipay result, so mHandler can tell it apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1; // 支付宝支付结果消息
    private String sDistanceId;
    private double normalFee;

    public PayPop(ELSuperActivity activity) {
        this.mActivity = activity;

        View view = initView();
        commonPoPWindow = new CommonPoPWindow(view);
        commonPoPWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    /**
     * Needs the views from the constructor. A payFlag of -1 keeps the first section and no
     * selection. Example: payFlag 0 sets payWay 0, shows payNormal and checks only the Alipay
     * area. Any other value, such as 1, checks the weixin area instead.
     */
    public void setFee(String id, double payFee, int payFlag) {
        sDistanceId = id;
        normalFee = payFee;
        payWay = payFlag;

        // Concatenation uses Java's double formatting, so a fee of 12 displays as "12.0" and 12.5
        // as "12.5".
        String temp = "" + normalFee;
        payNormalCountFee.setText(temp);
        payNormalSure.setText(mActivity.getString(R.string.st_wallet_pay_ok, temp));
        if (payFlag != -1) {
            hideFirst();
            switchPayWay(payWay == 0 ? R.id.pay_normal_zhifubao_area : R.id.pay_normal_weixin_area);
        }
    }

    public void show(View root) {
        if (commonPoPWindow != null) {
            commonPoPWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private View initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_pay_way, null);

        btnClosed = (ImageView) view.findViewById(R.id.btn_closed);
        btnClosed.setOnClickListener(this);
        payFirst = (LinearLayout) view.findViewById(R.id.pay_first);
        payFristChange = (TextView) view.findViewById(R.id.pay_frist_change);
        payFristChange.setOnClickListener(this);
        payNormal = (LinearLayout) view.findViewById(R.id.pay_normal);
        payNormalFee = (TextView) view.findViewById(R.id.pay_normal_fee);
        payNormalDiscountFee = (RichTextView) view.findViewById(R.id.pay_normal_discount_fee);
        payNormalCountFee = (TextView) view.findViewById(R.id.pay_normal_count_fee);
        payNormalZhifubaoArea = (RelativeLayout) view.findViewById(R.id.pay_normal_zhifubao_area);
        payNormalZhifubaoArea.setOnClickListener(this);
        // rlist keeps the areas in order, Alipay first and weixin second, for switchPayWay to
        // walk.
        rlist.add(payNormalZhifubaoArea);
        payNormalWeixinArea = (RelativeLayout) view.findViewById(R.id.pay_normal_weixin_area);
        payNormalWeixinArea.setOnClickListener(this);
        rlist.add(payNormalWeixinArea);
        payNormalSure = (TextView) view.findViewById(R.id.pay_normal_sure);
        payNormalSure.setOnClickListener(this);

        payFirst.setVisibility(View.VISIBLE);
        payNormal.setVisibility(View.GONE);

        return view;
    }

    private OnPayClickListener clickListener;

    public void setClickListener(OnPayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_closed:
                dismiss();
                break;
            case R.id.pay_frist_change:
                hideFirst();
                break;
            case R.id.pay_normal_zhifubao_area:
                payWay = 0;
                switchPayWay(view.getId());
                break;
            case R.id.pay_normal_weixin_area:
                payWay = 1;
                switchPayWay(view.getId());
                break;
            case R.id.pay_normal_sure:
                payFee();
                break;
        }
    }

    /**
     * Field initializers run before the constructor body, so this list already exists when
     * initView adds to it.
     */
    List<RelativeLayout> rlist = new ArrayList<>();

    private void switchPayWay(int id) {
        if (rlist == null || rlist.isEmpty()) {
            return;
        }
        for (int i = 0; i < rlist.size(); i++) {
            RelativeLayout layout = rlist.get(i);
            // Each area's second child must be its CheckBox; a layout with another view there
            // makes this cast throw.
            CheckBox check = (CheckBox) layout.getChildAt(1);
            // Exactly one box ends up checked: the one in the area whose id matches, and none if
            // no area matches.
            if (layout.getId() == id) {
                check.setChecked(true);
            } else {
                check.setChecked(false);
            }
        }
    }

    /**
     * -1 means no way chosen yet, 0 the Alipay area and 1 the weixin area; setFee and the area
     * taps write it, and payFee and both callbacks read it.
     */
    private int payWay = -1;

    private void payFee() {
        // With no way chosen, a toast appears and no request is sent.
        if (payWay == -1) {
            ToastUtil.showMessage("请先选择一个支付方式！");
            return;
        }
        // The dialog stays up until a server error, a non-zero way's success, or mHandler's
        // handling of the Alipay result dismisses it.
        ProgressDialogHandler.getInstance().showCommonProcessDialog();
        RequestJson request = new RequestJson();
        request.setMethod("distance.getOrderInfoStr");
        request.put("sDistanceId", sDistanceId);
        request.put("sPayWayId", payWay);
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                // payWay is read when the response arrives, so a tap on the other area while the
                // request is pending changes which branch runs.
                if (payWay == 0) {
                    payV2(result);
                } else {
                    ProgressDialogHandler.getInstance().dismissCommonPostingDialog();

                    if (clickListener != null) {
                        clickListener.onPayClick(normalFee, payWay);
                    }
                }
            }

            @Override
            public void onError(String error) {
                ProgressDialogHandler.getInstance().dismissCommonPostingDialog();
            }
        }, request);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message, whatever its what value.
            ProgressDialogHandler.getInstance().dismissCommonPostingDialog();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map that payV2's thread put in the message; the cast
                    // is unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // The listener runs only on success; a failure only shows a toast, and the
                        // popup stays open so the user can retry.
                        if (clickListener != null) {
                            clickListener.onPayClick(normalFee, payWay);
                        }
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    private void payV2(final String orderInfo) {
        // The SDK call waits for the payment to finish, so it runs on a new thread; each confirm
        // with payWay 0 starts another thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * This switch only goes one way; nothing here shows payFirst again.
     */
    private void hideFirst() {
        payFirst.setVisibility(View.GONE);
        payNormal.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (commonPoPWindow != null && commonPoPWindow.isShowing()) {
            commonPoPWindow.dismiss();
        }
    }

    public interface OnPayClickListener {
        void onPayClick(double payFee, int payWay);
    }

}

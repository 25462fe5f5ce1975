/* Stand-in for Alipay's PayTask (billing: no Alipay app or server here): nothing can be paid, so
   payV2 answers unpaid - 6001 (cancelled) for an order string, 4000 (order failed) for none. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean noOrder = TextUtils.isEmpty(orderInfo);
        result.put("resultStatus", noOrder ? "4000" : "6001");
        result.put("result", "");
        result.put("memo", noOrder ? "订单支付失败" : "用户中途取消");
        return result;
    }
}

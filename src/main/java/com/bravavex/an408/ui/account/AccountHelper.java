/*
 * Static helpers for the phone-and-code account flow. They send requests through
 * CCPAppManager.addToRequestQueue and report results through OnCheckListener. login sends the
 * number, code, device identifiers and any known location. A server success then needs a
 * non-cancelable consent dialog. Agreeing hands the response to analysisUser, which logs into
 * JMessageClient and stores the ClientUser. sendPin drives a caller's CountDownTimer. updateMobile
 * and getCustomerById read the current user's ID, so a user must already be set in CCPAppManager.
 */
package com.bravavex.an408.ui.account;

import android.content.Context;
import android.content.DialogInterface;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.dialog.ELAlertDialog;
import com.bravavex.an408.common.handler.ProgressDialogHandler;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.APKInfoUtils;
import com.bravavex.an408.common.utils.DensityUtil;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.core.ClientUser;
import com.bravavex.an408.ui.SDKCoreHelper;
import com.bravavex.an408.ui.account.support.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class AccountHelper {

    /**
     * On each path through login or updateMobile, at most one of these is called, and only once.
     * If the consent dialog is never answered, neither is called.
     */
    public interface OnCheckListener {
        void onSuccess();

        void onError();
    }

    public static void login(final Context ctx, String mobile, String verifyCode, final OnCheckListener listener) {
        // This progress dialog is dismissed in both response branches of the request.
        ProgressDialogHandler.getInstance().showCommonProcessDialog("登录中...");
        Map<String, Object> map = new HashMap<>();
        map.put("S_MOBILE", mobile);
        map.put("S_REG_IP", APKInfoUtils.getLocalIp());
        // The port is always an empty string. Longitude and latitude are added only when
        // CCPAppManager has a location.
        map.put("S_REG_PORT", "");
        map.put("S_HARDWARE_IDENTIFY", APKInfoUtils.getAndroidId(ctx));
        map.put("S_REG_IMSI", APKInfoUtils.getIMSI(ctx));
        map.put("S_REG_IMEI", APKInfoUtils.getIMEI(ctx));
        LatLng latLng = CCPAppManager.getLatLng();
        if (latLng != null) {
            map.put("S_LONGITUDE", latLng.longitude);
            map.put("S_LATITUDE", latLng.latitude);
        }

        RequestJson requestJson = new RequestJson();
        requestJson.setMethod("customer.customerSelfLoginOther");
        // The login map is sent as a nested JSON string, with the code as a separate parameter.
        requestJson.put("login", JsonHelper.objToJson(map));
        requestJson.put("verifyCode", verifyCode);

        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                // The progress dialog is dismissed before the consent dialog appears. analysisUser
                // shows its own progress dialog later.
                ProgressDialogHandler.getInstance().dismissCommonPostingDialog();
                showRule(ctx, msg, listener);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showMessage(msg);
                if (listener != null) listener.onError();

                ProgressDialogHandler.getInstance().dismissCommonPostingDialog();
            }
        }, requestJson);
    }

    /**
     * Only the two buttons can close this dialog, because back and taps outside are turned off.
     * The server response is held until the user agrees.
     */
    private static void showRule(final Context context, final String contentMsg, final OnCheckListener listener) {
        ELAlertDialog dialog = new ELAlertDialog(context);
        String message = "" +
                "您在使用用车APP产品或服务前，请认真阅读并充分理解相关法律条款、平台规则及用户隐私政策（可在”设置>法律>条款“中查找并阅读）。当您点击同意，并开始使用产品或服务，即表示您已经理解并同意条款，该条款将构成您具有法律约束力的法律文件，用户隐私政策主要包含以下内容：\n" +
                "1.个人信息（手机号、姓名、身份证明面部识别特征、车辆、位置等）的收集、保存、使用与共享。\n" +
                "2.设备权限（位置、通讯录、麦克风、相机等）的调用。";
        dialog.setMessage(message);
        dialog.setButton(0, R.string.ac_disagree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining counts as a failed login. Callers then clear their code input.
                if (listener != null) listener.onError();
                dialogInterface.dismiss();
            }
        });
        dialog.setButton(2, R.string.ac_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only after the user agrees is the server response parsed and used to log in to
                // messaging.
                analysisUser(contentMsg, new OnCheckListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) listener.onSuccess();
                    }

                    @Override
                    public void onError() {
                        if (listener != null) listener.onError();
                    }
                });
                dialogInterface.dismiss();
            }
        });
        dialog.setTitle(null);
        dialog.setDismissFalse();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // 15 dp is converted to pixels and used as equal padding on all four sides.
        int padding = DensityUtil.dip2px(15);
        dialog.setContentPadding(padding, padding, padding, padding);
        dialog.show();
    }

    /**
     * Parses the response JSON into a ClientUser and logs into JMessageClient with its pax ID and
     * password. Result code 0 is treated as success.
     */
    public static void analysisUser(String userInfo, final OnCheckListener listener) {
        ProgressDialogHandler.getInstance().showCommonProcessDialog("登录中...");
        final ClientUser user = new ClientUser();
        user.setData(JsonHelper.jsonlistToObj(userInfo));

        JMessageClient.login(user.getPaxId(), user.getPaxPwd(), new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                if (code == 0) {
                    // On success the push alias is set to the user ID, and the user is stored as
                    // the current client user before the listener is called.
                    SDKCoreHelper.setAlias(user.getUserId());
                    CCPAppManager.setClientUser(user);
                    if (listener != null) listener.onSuccess();
                } else {
                    ToastUtil.showMessage("登录失败！");
                    // On failure the SDK is logged out and the user is not stored.
                    SDKCoreHelper.logout();
                    if (listener != null) listener.onError();
                }
                // The progress dialog is dismissed after either branch.
                ProgressDialogHandler.getInstance().dismissCommonPostingDialog();
            }
        });
    }

    /**
     * The request-result branches here start or cancel the caller's timer; this method reports
     * nothing else back.
     */
    protected static void sendPin(String mobile, final CountDownTimer timer) {

        RequestJson requestJson = new RequestJson();
        requestJson.setMethod("customer.addVerifyCode");
        requestJson.put("mobileNumber", mobile);

        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                timer.start();
            }

            @Override
            public void onError(String msg) {
                // On a failed request the countdown is cancelled and not started.
                timer.cancel();
            }
        }, requestJson);
    }

    public static void updateMobile(String mobile, String verifyCode, final OnCheckListener listener) {
        ProgressDialogHandler.getInstance().showCommonProcessDialog("修改中...");


        RequestJson requestJson = new RequestJson();
        requestJson.setMethod("customer.updateMobile");
        // Needs a current client user, because getUserId is read from it.
        requestJson.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
        requestJson.put("mobileNumber", mobile);
        requestJson.put("verifyCode", verifyCode);

        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                // After a successful number change the SDK is logged out before the listener is
                // called.
                SDKCoreHelper.logout();
                ProgressDialogHandler.getInstance().dismissCommonPostingDialog();
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onError(String message) {
                ProgressDialogHandler.getInstance().dismissCommonPostingDialog();
                ToastUtil.showMessage(message);
                if (listener != null) listener.onError();
            }
        }, requestJson);
    }

    /**
     * The caller's listener receives the raw response. Like updateMobile, this needs a current
     * client user.
     */
    public static void getCustomerById(OnResponseListener listener) {
        RequestJson requestJson = new RequestJson();
        requestJson.setMethod("customerHelper.getCustomeInfoList");
        requestJson.put("sCustomerId", CCPAppManager.getClientUser().getUserId());

        CCPAppManager.addToRequestQueue(listener, requestJson);
    }
}

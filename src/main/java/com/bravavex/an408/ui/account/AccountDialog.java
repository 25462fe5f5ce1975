/*
 * A full-screen dialog that repeats the phone-number and verification-code flow, either to sign in
 * or to change the account's phone number, as selected by DialogType. btn_next checks the number,
 * switches to the code area and requests a code. A completed code entry calls AccountHelper.login
 * or AccountHelper.updateMobile. On success it posts a ReceiverBean on the EventBus with a type
 * string for that mode and dismisses itself. On error the code field is cleared for another try.
 */
package com.bravavex.an408.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.bravavex.an408.R;
import com.bravavex.an408.common.base.CCPFormInputView;
import com.bravavex.an408.common.base.CCPFormValidateView;
import com.bravavex.an408.common.utils.CheckUtil;
import com.bravavex.an408.receiver.ReceiverBean;
import com.bravavex.an408.ui.account.support.CountDownTimer;

public class AccountDialog extends Dialog implements View.OnClickListener, CCPFormValidateView.OnFinishListener {
    private ImageView dialog_back, dialog_close;
    private TextView ac_login, pin_phone, pin_timer, btn_next;
    private CCPFormInputView form_input_mobile;
    private CCPFormValidateView form_input_pin;
    private LinearLayout mobile_area, pin_area;
    /**
     * Kept because AccountHelper.login needs a Context for device details and its dialogs.
     */
    private Context mContext;
    /**
     * Defaults to LOGIN. Only the two-argument constructor changes it.
     */
    private DialogType dialogType = DialogType.LOGIN;

    public enum DialogType {LOGIN, EDIT}

    public AccountDialog(@NonNull Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        // The content view must be set before initView, because findViewById searches it.
        setContentView(R.layout.dialog_account);
        this.mContext = context;
        initView();
    }

    public AccountDialog(@NonNull Context context, DialogType dialogType) {
        this(context);
        this.dialogType = dialogType;
        // this(context) has already run initView, so ac_login exists here. The one-argument
        // constructor keeps the layout's own title.
        ac_login.setText(dialogType == DialogType.LOGIN ? R.string.ac_login : R.string.ac_edit_phone);
    }

    private void initView() {
        // Both dimensions are widened to MATCH_PARENT, so the dialog fills the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        mobile_area = (LinearLayout) findViewById(R.id.mobile_area);
        pin_area = (LinearLayout) findViewById(R.id.pin_area);
        dialog_back = (ImageView) findViewById(R.id.dialog_back);
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        ac_login = (TextView) findViewById(R.id.ac_login);
        pin_phone = (TextView) findViewById(R.id.pin_phone);
        pin_timer = (TextView) findViewById(R.id.pin_timer);
        btn_next = (TextView) findViewById(R.id.btn_next);
        form_input_mobile = (CCPFormInputView) findViewById(R.id.form_input_mobile);
        form_input_pin = (CCPFormValidateView) findViewById(R.id.form_input_pin);

        EditText mobileEt = form_input_mobile.getFormInputEditView();
        // The field is not kept. showPinArea reads the text back through form_input_mobile.
        mobileEt.addTextChangedListener(new PhoneTextWatcher(mobileEt));

        pin_timer.setOnClickListener(this);
        dialog_back.setOnClickListener(this);
        dialog_close.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        form_input_pin.setOnFinishListener(this);

        // Back and taps outside the dialog both dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                showPinArea();
                break;
            case R.id.dialog_back:
                showMobileArea();
                break;
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.pin_timer:
                // A resend uses the number stored by the last successful showPinArea.
                AccountHelper.sendPin(mobileNumber, timer);
                break;
            default:
                break;
        }
    }

    /**
     * These field initializers run before the constructor body, so timer already exists when
     * initView wires the clicks.
     */
    String mobileNumber, verifyCode;

    /**
     * Started or cancelled by AccountHelper.sendPin depending on the request result. The callbacks
     * lock and unlock the resend label in the same way as on the activity screen.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (pin_timer != null) {
                pin_timer.setEnabled(false);
                pin_timer.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }

        @Override
        public void onFinish() {
            if (pin_timer != null) {
                pin_timer.setEnabled(true);
                pin_timer.setText(R.string.ac_not_received);
            }
        }
    };

    @Override
    public void onValidFinish(String verifyCode) {
        this.verifyCode = verifyCode;
        // The mode chosen at construction selects the backend call and the event type posted on
        // success.
        if (dialogType == DialogType.LOGIN) {
            AccountHelper.login(mContext, mobileNumber, this.verifyCode, new AccountHelper.OnCheckListener() {
                @Override
                public void onSuccess() {
                    ReceiverBean receiverBean = new ReceiverBean();
                    // Receivers tell events apart by this exact string.
                    receiverBean.setContentType("UPDATUSER");
                    EventBus.getDefault().post(receiverBean);
                    dismiss();
                }

                @Override
                public void onError() {
                    form_input_pin.clearValiDateInput();
                }
            });
        } else {
            AccountHelper.updateMobile(mobileNumber, this.verifyCode, new AccountHelper.OnCheckListener() {
                @Override
                public void onSuccess() {
                    ReceiverBean receiverBean = new ReceiverBean();
                    receiverBean.setContentType("UPDATEMOBILE");
                    EventBus.getDefault().post(receiverBean);
                    dismiss();
                }

                @Override
                public void onError() {
                    form_input_pin.clearValiDateInput();
                }
            });
        }
    }

    private void showMobileArea() {
        // The code field is not cleared here. showPinArea clears it when the user comes forward
        // again.
        timer.cancel();

        dialog_back.setVisibility(View.GONE);
        mobile_area.setVisibility(View.VISIBLE);
        pin_area.setVisibility(View.GONE);
    }

    private void showPinArea() {
        String phone = form_input_mobile.getFormInputEditView().getText().toString().replace(" ", "");
        // An invalid number returns early, so the dialog stays on the number step.
        if (!CheckUtil.checkMobile(phone)) return;
        mobileNumber = phone;

        // Clears a code left over from an earlier visit to this step.
        form_input_pin.clearValiDateInput();

        dialog_back.setVisibility(View.VISIBLE);
        mobile_area.setVisibility(View.GONE);
        pin_area.setVisibility(View.VISIBLE);
        pin_phone.setText(mobileNumber);
        AccountHelper.sendPin(mobileNumber, timer);
    }
}

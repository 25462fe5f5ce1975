/*
 * A two-step sign-in screen: the user enters a phone number, then the verification code sent to
 * it. operState records which step is showing. A valid number is stored in mobileNumber, the code
 * area is shown, and AccountHelper.sendPin requests a code and starts the shared countdown timer
 * once the request succeeds. When the code view reports a finished entry, onValidFinish calls
 * AccountHelper.login, and on success doLauncherAction opens MainActivity. The back key and the
 * top-bar back button go through backOper, and the top-right area skips sign-in entirely.
 */
package com.bravavex.an408.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.base.CCPFormInputView;
import com.bravavex.an408.common.base.CCPFormValidateView;
import com.bravavex.an408.common.utils.CheckUtil;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.account.support.CountDownTimer;
import com.bravavex.an408.ui.account.support.OperatingState;
import com.bravavex.an408.ui.main.MainActivity;

public class AccountActivity extends ELSuperActivity implements CCPFormValidateView.OnFinishListener {

    /**
     * Bound fields are filled by AccountActivity_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.phone_mark)
    ImageView phone_mark;

    @BindView(R.id.form_input_mobile)
    CCPFormInputView formInputMobile;
    private EditText mobileEt;
    @BindView(R.id.form_input_pin)
    CCPFormValidateView formInputPin;
    @BindView(R.id.pin_phone)
    TextView pinPhone;
    @BindView(R.id.pin_timer)
    TextView pinTimer;
    @BindView(R.id.mobile_area)
    LinearLayout mobileArea;
    @BindView(R.id.pin_area)
    LinearLayout pinArea;

    /**
     * Only showMobileArea and showPinArea change this. backOper reads it to decide what back
     * means.
     */
    private OperatingState operState = OperatingState.MOBILE;
    /**
     * mobileNumber is assigned only after CheckUtil.checkMobile accepts the digits, so sendPin and
     * login always receive a checked, space-free number.
     */
    String mobileNumber, verifyCode;

    /**
     * AccountHelper.sendPin starts this timer when its request succeeds and cancels it when the
     * request fails. onTick disables pinTimer, which blocks resend taps until onFinish enables it
     * again.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The view can already be nulled by unbind while the timer is still running, so both
            // callbacks check for null first.
            if (pinTimer != null) {
                pinTimer.setEnabled(false);
                // Integer division drops the remainder, so 45600 ms shows as 45.
                pinTimer.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }

        @Override
        public void onFinish() {
            if (pinTimer != null) {
                pinTimer.setEnabled(true);
                pinTimer.setText(R.string.ac_not_received);
            }
        }
    };

    /**
     * Slide and swipe gestures are off, so this screen can only be left through backOper or the
     * launch actions.
     */
    @Override
    public boolean isEnableRightSlideGesture() {
        return false;
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        // Resizing the window keeps the input fields above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The starting state matches the MOBILE step, where there is nothing to go back to.
        // showPinArea shows this button again.
        getTopBarView().getLeftButton().setVisibility(View.GONE);
        // This text belongs to the top_right_area click target, and onViewClick sends that click
        // straight to doLauncherAction.
        getTopBarView().setRightTextRes(R.string.ac_not_to_fill);
        initResourceRefs();
    }

    /**
     * 初始化组建
     */
    private void initResourceRefs() {

        mobileArea.setVisibility(View.VISIBLE);
        // A completed code entry is delivered to onValidFinish.
        formInputPin.setOnFinishListener(AccountActivity.this);

        mobileEt = formInputMobile.getFormInputEditView();
        mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEt.requestFocus();

        // Whatever this watcher does to the text, onViewClick removes spaces before checking the
        // number.
        mobileEt.addTextChangedListener(new PhoneTextWatcher(mobileEt));
    }

    @Override
    public void onValidFinish(String verifyCode) {
        this.verifyCode = verifyCode;

        // The number comes from the earlier sign-in step. On error the code field is cleared so
        // the user can type a new code.
        AccountHelper.login(this, mobileNumber, this.verifyCode, new AccountHelper.OnCheckListener() {
            @Override
            public void onSuccess() {
                doLauncherAction();
            }

            @Override
            public void onError() {
                formInputPin.clearValiDateInput();
            }
        });
    }

    /**
     * Marks first use as done, then opens MainActivity with launcher_from set to 1. Finishing this
     * activity stops back navigation from returning here. If anything throws, the trace is printed
     * and the screen stays open.
     */
    private void doLauncherAction() {
        try {
            ELPreferencesUtil.put(ELPreferenceSettings.SETTINGS_FIRST_USE, false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("launcher_from", 1);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From PIN, back returns to the number step. From MOBILE, the task moves to the background and
     * this activity is not finished.
     */
    private void backOper(){
        switch (operState) {
            case PIN:
                showMobileArea();
                break;

            case MOBILE:
                moveTaskToBack(true);
                break;
            default:
                break;
        }
    }

    private void showMobileArea() {
        // Cancelling the timer stops old countdown ticks from changing pinTimer, and clearing the
        // input discards a partly typed code.
        timer.cancel();
        formInputPin.clearValiDateInput();

        operState = OperatingState.MOBILE;
        phone_mark.setImageResource(R.drawable.phone_number_mark);
        getTopBarView().getRightText().setVisibility(View.VISIBLE);
        getTopBarView().getLeftButton().setVisibility(View.GONE);
        mobileArea.setVisibility(View.VISIBLE);
        pinArea.setVisibility(View.GONE);
    }

    private void showPinArea() {
        operState = OperatingState.PIN;
        phone_mark.setImageResource(R.drawable.phone_verifycode_mark);
        getTopBarView().getRightText().setVisibility(View.GONE);
        getTopBarView().getLeftButton().setVisibility(View.VISIBLE);
        mobileArea.setVisibility(View.GONE);
        pinArea.setVisibility(View.VISIBLE);
        pinPhone.setText(mobileNumber);
        // The countdown starts only if the code request succeeds.
        AccountHelper.sendPin(mobileNumber, timer);
    }

    @Override
    public void onTopBack(View view) {
        backOper();
    }

    @Override
    public void onBackPressed() {
        backOper();
    }

    /**
     * pin_area is also routed here but has no case, so its clicks reach default and do nothing.
     */
    @OnClick({R.id.top_right_area, R.id.sign_in_button, R.id.pin_area, R.id.pin_timer})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_area:
                doLauncherAction();
                break;

            case R.id.sign_in_button:
                hideSoftKeyboard();

                // Spaces are removed before validation, so "123 4567" becomes "1234567".
                String phone = mobileEt.getText().toString().replace(" ", "");
                if (!CheckUtil.checkMobile(phone)) return;
                mobileNumber = phone;
                showPinArea();
                break;

            case R.id.pin_timer:
                // A resend reuses the number stored at sign-in.
                AccountHelper.sendPin(mobileNumber, timer);
                break;
            default:
                break;
        }
    }
}

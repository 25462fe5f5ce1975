/*
 * Drives sign-in through AccountActivity and through the AccountDialog opened from MainActivity.
 * Each path enters a number and waits for the server to issue a code. It then types the code and
 * answers an ELAlertDialog, where agreeing stores the user and declining does not. The helpers
 * toPinStep and consent hold the waits the tests share.
 */
package com.bravavex.an408.account;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.base.CCPFormInputView;
import com.bravavex.an408.common.dialog.ELAlertDialog;
import com.bravavex.an408.ui.account.AccountActivity;
import com.bravavex.an408.ui.account.AccountDialog;
import com.bravavex.an408.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppHost {

    @Test
    public void signsInWithTheIssuedCode() {
        AccountActivity account = launch(AccountActivity.class);
        EditText mobile = ((CCPFormInputView) account.findViewById(R.id.form_input_mobile)).getFormInputEditView();
        mobile.setText("1381");
        mobile.getText().append(" "); // a space typed after the fourth digit is dropped
        // The field puts its own space after the third digit, so typing "1381" and a space reads
        // "138 1".
        assertEquals("138 1", mobile.getText().toString());
        EditText pin = toPinStep(account, "13800000201");
        // The PIN step shows the number without formatting spaces.
        assertEquals("13800000201", ((TextView) account.findViewById(R.id.pin_phone)).getText().toString());

        pin.setText(server.lastCode("13800000201"));
        // base_dialog_btn2 is the agreeing button; the decline test uses base_dialog_btn0.
        consent().findViewById(R.id.base_dialog_btn2).performClick();
        next(MainActivity.class);
        // Clearing the in-memory user makes getClientUser rebuild it from what sign-in stored, so
        // this checks the stored copy.
        CCPAppManager.mClientUser = null;
        assertEquals("13800000201", CCPAppManager.getClientUser().getMobile());
    }

    @Test
    public void wrongCodeClearsThePinAndDisagreeingLeavesTheUserSignedOut() {
        AccountActivity account = launch(AccountActivity.class);
        EditText pin = toPinStep(account, "13800000202");
        String code = server.lastCode("13800000202");
        // Chooses whichever fixed code differs from the issued one, so the entry is always wrong:
        // an issued 000000 gets 111111.
        pin.setText(code.equals("000000") ? "111111" : "000000");
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code empties the PIN field.
        assertEquals("", pin.getText().toString());

        pin.setText(code);
        consent().findViewById(R.id.base_dialog_btn0).performClick();
        idle();
        // Declining leaves an empty field, no stored user and no started activity.
        assertEquals("", pin.getText().toString());
        assertNull(CCPAppManager.getClientUser());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void signInDialogFromTheMainScreenUpdatesTheDrawer() {
        MainActivity main = launch(MainActivity.class);
        idle();
        // Signed out, MainActivity opens no dialog on its own.
        assertNull(ShadowDialog.getLatestDialog()); // signed out, no trip is asked for
        main.findViewById(R.id.top_left_area).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(AccountDialog.class, dialog.getClass());
        // The dialog's title tells sign-in apart from the number change that reuses AccountDialog.
        assertEquals(main.getString(R.string.ac_login), ((TextView) dialog.findViewById(R.id.ac_login)).getText().toString());

        ((CCPFormInputView) dialog.findViewById(R.id.form_input_mobile)).getFormInputEditView().setText("13800000203");
        dialog.findViewById(R.id.btn_next).performClick();
        waitFor("SMS code", () -> server.lastCode("13800000203") != null);
        ((EditText) dialog.findViewById(R.id.form_input_pin)).setText(server.lastCode("13800000203"));
        consent().findViewById(R.id.base_dialog_btn2).performClick();
        // UPDATUSER refreshes the drawer header with the masked number
        TextView name = main.findViewById(R.id.main_left_top_name);
        // The drawer shows the number masked as three digits, four stars and four digits:
        // 13800000203 becomes 138****0203.
        waitFor("drawer name", () -> "138****0203".equals(name.getText().toString()));
        assertFalse(dialog.isShowing());
    }

    /** Enters the number, taps sign-in and waits for the stand-in to issue the code; returns the PIN view. */
    private static EditText toPinStep(AccountActivity account, String mobile) {
        ((CCPFormInputView) account.findViewById(R.id.form_input_mobile)).getFormInputEditView().setText(mobile);
        account.findViewById(R.id.sign_in_button).performClick();
        // Both must hold: the server has a code for the number, and pin_timer is disabled, as it
        // is during the resend countdown.
        waitFor("SMS code and resend countdown", () -> server.lastCode(mobile) != null && !account.findViewById(R.id.pin_timer).isEnabled());
        return account.findViewById(R.id.form_input_pin);
    }

    private static ELAlertDialog consent() {
        // The newest dialog must be a showing ELAlertDialog; any other kind shown last keeps the
        // wait going.
        waitFor("consent dialog", () -> ShadowDialog.getLatestDialog() instanceof ELAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (ELAlertDialog) ShadowDialog.getLatestDialog();
    }
}

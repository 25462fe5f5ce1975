/*
 * Checks three paths that sign a customer out: changing the mobile number from settings, the exit
 * entry in settings, and pressing back twice on MainActivity. After each one getClientUser returns
 * null. The number change is also checked on the server. The double back also checks that IM
 * sending fails and a push queued on the server for the customer's alias stays there.
 */
package com.bravavex.an408.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.base.CCPFormInputView;
import com.bravavex.an408.ui.account.AccountDialog;
import com.bravavex.an408.ui.account.AccountSafetyActivity;
import com.bravavex.an408.ui.account.EditMobileActivity;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignOutTest extends AppHost {

    @Test
    public void changeMobileSignsOutAndReturnsToTheMainScreen() throws Exception {
        signIn("13800000301");
        String userId = CCPAppManager.getClientUser().getUserId();
        launch(MainActivity.class).findViewById(R.id.main_left_middle_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.st_account).performClick();
        next(AccountSafetyActivity.class).findViewById(R.id.ac_edit_phone).performClick();
        EditMobileActivity edit = next(EditMobileActivity.class);
        // The current number appears masked: 13800000301 becomes 138****0301.
        assertEquals("138****0301", ((TextView) edit.findViewById(R.id.em_phone)).getText().toString());
        edit.findViewById(R.id.em_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(AccountDialog.class, dialog.getClass());
        // The same AccountDialog used for sign-in, known here by its title.
        assertEquals(edit.getString(R.string.ac_edit_phone), ((TextView) dialog.findViewById(R.id.ac_login)).getText().toString());

        ((CCPFormInputView) dialog.findViewById(R.id.form_input_mobile)).getFormInputEditView().setText("13900000302");
        dialog.findViewById(R.id.btn_next).performClick();
        waitFor("SMS code", () -> server.lastCode("13900000302") != null);
        String code = server.lastCode("13900000302");
        EditText pin = dialog.findViewById(R.id.form_input_pin);
        // Picks a code sure to differ from the issued one.
        pin.setText(code.equals("000000") ? "111111" : "000000");
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pin.getText().toString());

        // No consent dialog is answered here. The right code alone changes the number, signs out
        // and starts MainActivity.
        pin.setText(code);
        Intent back = started(MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings MainActivity back to the top of the task, finishing the
        // settings screens above it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(CCPAppManager.getClientUser());
        // The server keeps the customer id and now holds the new number under it.
        assertEquals("13900000302", customer(userId).getStr("S_MOBILE"));
    }

    @Test
    public void exitFromSettingsSignsOut() {
        signIn("13800000303");
        SettingsActivity settings = launch(SettingsActivity.class);
        settings.findViewById(R.id.st_exit).performClick();
        // base_dialog_btn2 confirms the exit question.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_btn2).performClick();
        next(MainActivity.class);
        assertNull(CCPAppManager.getClientUser());
    }

    @Test
    public void backTwiceWithinTwoSecondsSignsOutOfImAndPushAndEndsTheProcess() throws Exception {
        String tripId = order("13800000305");
        String userId = CCPAppManager.getClientUser().getUserId();
        MainActivity main = launch(MainActivity.class);
        main.onBackPressed();
        // The first back only shows the toast; the screen stays open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The replacement manager allows every permission but throws on System.exit, so an exit
        // reached by the second back cannot end the test JVM. The previous manager is put back in
        // finally.
        SecurityManager keep = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Called right after the first press, so it falls well inside the two-second window.
            main.onBackPressed();
        } finally {
            System.setSecurityManager(keep);
        }
        assertTrue(main.isFinishing());
        // ShadowProcess records the kill instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        int[] sent = new int[1];
        JMessageClient.sendMessage(new Message("driver", "", "在吗", true), new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                sent[0] = code;
            }
        });
        // A non-zero result code shows the IM client no longer sends after the exit.
        assertNotEquals(0, sent[0]);
        // Accepting the trip makes the server queue a new-trip push for the customer.
        driver("accept", tripId);
        Thread.sleep(2500);
        HttpURLConnection poll = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/service408/push/poll?alias=" + userId).openConnection();
        // After 2.5 s of real time, the poll for the customer's alias still returns that push.
        assertTrue(new String(poll.getInputStream().readAllBytes(), "UTF-8").contains("NEWCUSTOMERDISTANCE"));
    }
}

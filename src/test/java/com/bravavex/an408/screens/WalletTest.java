/*
 * Opens the wallet from the main screen's left menu and waits until the pay way text is loaded. It
 * then checks the balance and the Alipay default. On the pay screen it picks WeChat through a
 * popup menu and checks that the "default" label moves to that row. Finally it checks that a
 * freshly opened wallet shows the new way.
 */
package com.bravavex.an408.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.wallet.PayActivity;
import com.bravavex.an408.ui.wallet.WalletActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppHost {

    @Test
    public void walletShowsBalanceAndPayWayAndPayActivityChangesIt() {
        signIn("13800000605");
        MainActivity main = launch(MainActivity.class);
        WalletActivity wallet = open(main, R.id.main_left_middle_wallet, WalletActivity.class);
        TextView payWay = wallet.findViewById(R.id.wallet_pay_value);
        // The pay way text is filled only after the screen starts, so the assertions wait until it
        // is non-empty.
        waitFor("wallet", () -> payWay.getText().length() > 0);
        assertEquals("\uffe50.0", ((TextView) wallet.findViewById(R.id.wallet_balance_value)).getText().toString());
        assertEquals("支付宝支付", payWay.getText().toString());

        wallet.findViewById(R.id.wallet_pay).performClick();
        PayActivity pay = next(PayActivity.class);
        assertEquals(View.VISIBLE, defaultMark(pay, R.id.zhifubao_area).getVisibility());
        pay.findViewById(R.id.weixin_area).performClick();
        // Tapping the WeChat row opens a popup. Robolectric's shadow application returns the
        // latest popup window, and its first button is tapped.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_first).performClick();
        // The menu closing marks that the choice was handled, so the labels are checked only after
        // that.
        waitFor("pay way set", () -> !menu.isShowing());
        assertEquals(View.VISIBLE, defaultMark(pay, R.id.weixin_area).getVisibility());
        assertEquals(View.GONE, defaultMark(pay, R.id.zhifubao_area).getVisibility());

        // A newly opened wallet must show the WeChat way. The wait covers the text being loaded
        // again rather than read at once.
        TextView shown = open(main, R.id.main_left_middle_wallet, WalletActivity.class).findViewById(R.id.wallet_pay_value);
        waitFor("wallet again", () -> shown.getText().toString().equals("微信支付"));
    }

    /** The "default" label, the third child of a pay way row. */
    private static View defaultMark(PayActivity pay, int area) {
        // Depends on each pay way row keeping its label at child index 2; a row laid out in
        // another order would make this return some other view.
        return ((ViewGroup) pay.findViewById(area)).getChildAt(2);
    }
}

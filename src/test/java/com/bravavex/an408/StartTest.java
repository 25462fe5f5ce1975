/*
 * Checks where SplashActivity leads. On first use it starts AccountActivity. With a signed-in user
 * it refreshes that user from the server, then starts MainActivity.
 */
package com.bravavex.an408;

import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.core.ClientUser;
import com.bravavex.an408.ui.account.AccountActivity;
import com.bravavex.an408.ui.account.SplashActivity;
import com.bravavex.an408.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppHost {

    @Test
    public void firstUseOpensTheAccountScreen() {
        launch(SplashActivity.class);
        next(AccountActivity.class);
    }

    @Test
    public void storedUserIsRefreshedBeforeTheMainScreen() {
        signIn("13800000001");
        // Clearing the first-use flag lets the splash go on to MainActivity instead of
        // AccountActivity.
        ELPreferencesUtil.put(ELPreferenceSettings.SETTINGS_FIRST_USE, false);
        ClientUser stale = CCPAppManager.getClientUser();
        stale.setUserName("旧昵称");
        CCPAppManager.setClientUser(stale);

        launch(SplashActivity.class);
        next(MainActivity.class);
        assertEquals("13800000001", CCPAppManager.getClientUser().getMobile());
        // The local name set above has been replaced by the server's empty name, which shows the
        // user was fetched again before MainActivity.
        assertEquals("", CCPAppManager.getClientUser().getUserName());
    }
}

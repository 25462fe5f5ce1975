/*
 * Robolectric test of the emergency-contact screen, opened from settings. A seven-digit mobile is
 * refused with a toast and nothing is stored. An eleven-digit one is saved and closes the screen.
 * Reopening the screen shows both values, read back from storage.
 */
package com.bravavex.an408.screens;

import android.widget.EditText;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.ui.contact.ContactActivity;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContactTest extends AppHost {

    @Test
    public void contactIsKeptAndABadMobileIsRefused() {
        signIn("13800000608");
        SettingsActivity settings = open(launch(MainActivity.class), R.id.main_left_middle_setting, SettingsActivity.class);
        ContactActivity contact = open(settings, R.id.st_ice, ContactActivity.class);
        ((EditText) contact.findViewById(R.id.contact_name)).setText("张三");
        EditText mobile = contact.findViewById(R.id.contact_mobile);
        mobile.setText("1234567");
        contact.findViewById(R.id.top_right_area).performClick();
        // After a refused tap the screen stays open and the stored mobile is still the empty
        // string, so nothing is saved.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());
        assertEquals("", ELPreferencesUtil.getString(ELPreferenceSettings.SETTINGS_CONTACT_MOBILE));

        mobile.setText("13912345678");
        // An eleven-digit number is accepted and the screen finishes.
        contact.findViewById(R.id.top_right_area).performClick();
        assertTrue(contact.isFinishing());

        // A new screen opened from the same settings screen shows both values, so they were stored
        // and did not just stay in the closed screen's fields.
        ContactActivity again = open(settings, R.id.st_ice, ContactActivity.class);
        assertEquals("张三", ((EditText) again.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("13912345678", ((EditText) again.findViewById(R.id.contact_mobile)).getText().toString());
    }
}

/*
 * Checks the settings screen's two toggles, sound and road, which start on and are read and
 * written through the preferences util. Each tap must reach its own preference and no other, and a
 * newly opened settings screen must show the stored values.
 */
package com.bravavex.an408.screens;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.common.view.SettingItem;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.settings.SettingsActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppHost {

    @Test
    public void togglesAreKeptAndShownAgainOnReopen() {
        signIn("13800000606");
        MainActivity main = launch(MainActivity.class);
        SettingsActivity settings = open(main, R.id.main_left_middle_setting, SettingsActivity.class);
        SettingItem sound = settings.findViewById(R.id.st_sound);
        SettingItem road = settings.findViewById(R.id.st_road);
        assertTrue(sound.isChecked());
        assertTrue(road.isChecked());

        // The tap goes to the item's checked text view rather than the SettingItem itself. Only
        // the sound preference may flip; the shake preference, which belongs to road, stays true.
        sound.getCheckedTextView().performClick();
        assertFalse(sound.isChecked());
        assertFalse(ELPreferencesUtil.getBoolean(ELPreferenceSettings.SETTINGS_NEW_MSG_SOUND));
        assertTrue(ELPreferencesUtil.getBoolean(ELPreferenceSettings.SETTINGS_NEW_MSG_SHAKE));

        // This is a second SettingsActivity opened from the same main screen, so its toggle states
        // can only come from the preferences written above.
        SettingsActivity again = open(main, R.id.main_left_middle_setting, SettingsActivity.class);
        assertFalse(((SettingItem) again.findViewById(R.id.st_sound)).isChecked());
        SettingItem roadAgain = again.findViewById(R.id.st_road);
        assertTrue(roadAgain.isChecked());
        // Turning road off clears the shake preference. The sound preference, turned off on the
        // first screen, must still be off.
        roadAgain.getCheckedTextView().performClick();
        assertFalse(ELPreferencesUtil.getBoolean(ELPreferenceSettings.SETTINGS_NEW_MSG_SHAKE));
        assertFalse(ELPreferencesUtil.getBoolean(ELPreferenceSettings.SETTINGS_NEW_MSG_SOUND));
    }
}

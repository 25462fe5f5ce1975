/*
 * Robolectric tests of the profile screen and its editor, run against a test server. Each test
 * signs in its own mobile number and reaches the editor from the main screen through the profile.
 * The tests drive the wheel popups with synthetic drags and answer the album and crop requests
 * through receiveResult. They then compare what the editor saved with the server's customer record
 * and with the stored user. A rounded head image is used as the sign that the editor has drawn the
 * user it loaded.
 */
package com.bravavex.an408.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.FileAccessor;
import com.bravavex.an408.common.view.wheelview.WheelView;
import com.bravavex.an408.core.ClientUser;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.person.EditPersonActivity;
import com.bravavex.an408.ui.person.IndustryActivity;
import com.bravavex.an408.ui.person.PersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppHost {

    @Test
    public void profileShowsTheStoredUser() {
        signIn("13800000602");
        ClientUser user = CCPAppManager.getClientUser();
        user.setIndustry("金融");
        user.setCompany("两江科技");
        user.setVipLevel(2);
        user.setAuth(1);
        // The fields are changed on the stored user before the screen opens, so the profile must
        // read them from storage.
        CCPAppManager.setClientUser(user);

        PersonActivity person = openProfile();
        // The nickname row shows the mobile with its middle four digits masked: 13800000602 keeps
        // 138 and 0602.
        assertEquals("138****0602", text(person, R.id.p_nick_name));
        assertEquals("金融", text(person, R.id.p_industry));
        assertEquals("两江科技", text(person, R.id.p_company));
        assertEquals(person.getString(R.string.profession_str), text(person, R.id.p_profession));
        // VIP level 2 maps to the silver-member string and auth 1 to R.string.ac_auth.
        assertEquals(person.getString(R.string.silver_vip_str), text(person, R.id.p_line_vip));
        assertEquals(person.getString(R.string.ac_auth), text(person, R.id.p_line_auth_state));
    }

    @Test
    public void editingSexBirthdayIndustryAndPhotoIsSavedWithThePhoto() throws Exception {
        signIn("13800000603");
        EditPersonActivity edit = openEditor();
        ImageView head = edit.findViewById(R.id.ep_head_photo);
        // The rounded head image shows the refreshed user has been drawn; reading fields before it
        // would race the refresh.
        waitFor("refreshed user", () -> head.getDrawable() instanceof RoundedBitmapDrawable);

        edit.findViewById(R.id.ep_sex_item).performClick();
        // A drag of -1 brings the sex wheel's next item up, 女 at index 1. A drag of +1 moves the
        // year wheel back one year, which lands on 1995 here.
        drag(popup().getContentView().findViewById(R.id.wheel_sex), -1);
        popup().getContentView().findViewById(R.id.pop_right_btn).performClick();
        edit.findViewById(R.id.ep_birth_item).performClick();
        drag(popup().getContentView().findViewById(R.id.wheel_year), 1);
        popup().getContentView().findViewById(R.id.pop_right_btn).performClick();
        assertEquals("女", text(edit, R.id.ep_sex));
        assertEquals("1995-01-01", text(edit, R.id.ep_birth));

        edit.findViewById(R.id.ep_industry_item).performClick();
        IndustryActivity industry = next(IndustryActivity.class);
        ListView industries = industry.findViewById(R.id.industry_list);
        waitFor("industries", () -> industries.getChildCount() > 2);
        // Row 2 is expected to be 教育, and returnTo hands the choice back to the editor.
        industries.performItemClick(industries.getChildAt(2), 2, 2);
        returnTo(edit, industry);
        assertEquals("教育", text(edit, R.id.ep_industry));

        edit.findViewById(R.id.ep_head_photo_item).performClick();
        popup().getContentView().findViewById(R.id.base_pick_album).performClick();
        // The album pick returns a content URI, then the editor asks for a crop, which is answered
        // with a 200×200 bitmap in the "data" extra; each answer first checks which action was
        // asked for.
        answer(edit, Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        answer(edit, "com.android.camera.action.CROP",
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // The cropped file is deleted once the upload has answered.
        waitFor("photo upload", () -> FileAccessor.getImageDir().list().length == 0);

        edit.findViewById(R.id.top_right_area).performClick();
        waitFor("saved", edit::isFinishing);
        MapBean stored = customer(CCPAppManager.getClientUser().getUserId());
        assertEquals("女", stored.getStr("S_SEX"));
        assertEquals("1995-01-01", stored.getStr("DT_BIRTHDAY"));
        assertEquals("教育", stored.getStr("S_CUSTOMER_INDUSTRY_NAME"));
        // The server keeps a relative path under /files/touxiang/ and the stored user mirrors it;
        // getPhotoUrl turns it into an address that serves a non-empty file.
        assertTrue(stored.getStr("S_PHOTO_URL").startsWith("/files/touxiang/"));
        assertEquals(stored.getStr("S_PHOTO_URL"), CCPAppManager.getClientUser().getStr("S_PHOTO_URL"));
        HttpURLConnection photo = (HttpURLConnection) new URL(CCPAppManager.getClientUser().getPhotoUrl()).openConnection();
        try (InputStream in = photo.getInputStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void editingRefreshesTheUserAndSavingWithoutANewPhotoKeepsTheOldOne() {
        signIn("13800000604");
        RequestJson edit = new RequestJson();
        edit.setMethod("customerHelper.editCustomerHandle");
        // The customer JSON is written straight to the server before the editor opens, so the
        // editor's refresh has new values to load.
        edit.put("customer", "{\"S_CUSTOMER_ID\":\"" + CCPAppManager.getClientUser().getUserId()
                + "\",\"S_NICK_NAME\":\"老王\",\"S_PHOTO_URL\":\"/files/touxiang/old.jpg\",\"S_SEX\":\"女\",\"DT_BIRTHDAY\":\"1990-05-20\"}");
        call(edit);

        EditPersonActivity editor = openEditor();
        waitFor("refreshed user", () -> text(editor, R.id.ep_nickname).equals("老王"));
        // The pickers open on the stored values: confirming the sex as shown keeps it, a year keeps the day.
        editor.findViewById(R.id.ep_sex_item).performClick();
        assertEquals(1, ((WheelView) popup().getContentView().findViewById(R.id.wheel_sex)).getCurrentItem());
        editor.findViewById(R.id.ep_birth_item).performClick();
        drag(popup().getContentView().findViewById(R.id.wheel_year), 1);
        popup().getContentView().findViewById(R.id.pop_right_btn).performClick();
        // 1990-05-20 with the year moved back one becomes 1989-05-20: the month and day are kept.
        assertEquals("1989-05-20", text(editor, R.id.ep_birth));
        editor.findViewById(R.id.top_right_area).performClick();
        waitFor("saved", editor::isFinishing);
        // No new photo was picked, so saving keeps old.jpg both on the server and in the stored
        // user.
        assertEquals("/files/touxiang/old.jpg", customer(CCPAppManager.getClientUser().getUserId()).getStr("S_PHOTO_URL"));
        assertEquals("/files/touxiang/old.jpg", CCPAppManager.getClientUser().getStr("S_PHOTO_URL"));
    }

    @Test
    public void aFailedProfileRequestLeavesTheStoredUserToEditAndSave() throws Exception {
        signIn("13800000605");
        PersonActivity person = openProfile();
        // Only the opening of the editor runs offline: its profile request fails with the network
        // toast, the editor still shows the stored user, and the later save goes through online.
        EditPersonActivity editor = offline(() -> {
            EditPersonActivity screen = open(person, R.id.top_right_area, EditPersonActivity.class);
            ImageView head = screen.findViewById(R.id.ep_head_photo);
            waitFor("the stored user shown", () -> head.getDrawable() instanceof RoundedBitmapDrawable);
            return screen;
        });
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.ep_sex_item).performClick();
        // Confirming the sex wheel without a drag saves the item it opened on, which is 男 for this
        // user.
        popup().getContentView().findViewById(R.id.pop_right_btn).performClick();
        editor.findViewById(R.id.top_right_area).performClick();
        waitFor("saved", editor::isFinishing);
        assertEquals("男", customer(CCPAppManager.getClientUser().getUserId()).getStr("S_SEX"));
    }

    private PersonActivity openProfile() {
        return open(launch(MainActivity.class), R.id.main_left_top_head, PersonActivity.class);
    }

    private EditPersonActivity openEditor() {
        return open(openProfile(), R.id.top_right_area, EditPersonActivity.class);
    }

    private static PopupWindow popup() {
        // Running the looper first lets a popup posted by the last click show before the latest
        // one is fetched.
        idle();
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The picker that the screen started for a result, of this action, answers with this data. */
    private static void answer(Activity activity, String action, Intent data) {
        // The next started activity must have asked for this action; RESULT_OK and the data then
        // go to the activity's result handler.
        Intent asked = shadowOf(app()).getNextStartedActivity();
        assertEquals(action, asked.getAction());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
    }

    /** Drags a wheel by whole items: a negative count brings the next items up. */
    private static void drag(View wheel, int items) {
        // One step is the height of the wheel's first child, taken as one item. With 40 px items,
        // a count of -1 moves the finger up 40 px from the centre, then lifts it there; x stays at
        // 10, inside the wheel.
        int step = ((ViewGroup) wheel).getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + items * step, 0));
    }
}

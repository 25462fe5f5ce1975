/*
 * Drives the main map's trip flow against the test server. Picking start and end places brings the
 * trip to ORDERING with an estimated fee. Ordering moves it to CALL. It is then cancelled before
 * or after a driver accepts. Other tests cover the refusal after three cancelled orders and a
 * second trip on the same screen. Places are picked either through DestinationActivity or by
 * answering its start with a result (choose). mainAt, ordering and callCar build on one another.
 * alert, confirm and message read and answer ELAlertDialogs.
 */
package com.bravavex.an408.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.dialog.ELAlertDialog;
import com.bravavex.an408.common.network.client.Client;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.core.TripState;
import com.bravavex.an408.ui.address.DestinationActivity;
import com.bravavex.an408.ui.browser.BrowserActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.main.map.TripViewLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and end give the estimate and ORDERING; calling a car; cancelling while waiting. */
public class CallTest extends AppHost {
    /**
     * Places are {name, address, latitude, longitude}, read by index in address(), mainAt and
     * metres; the coordinates are boxed as Double, which the casts need.
     */
    private static final Object[] DAPING = {"大坪龙湖时代天街", "重庆市渝中区大坪正街19号", 29.542120, 106.520420};
    private static final Object[] HALL = {"重庆人民大礼堂", "重庆市渝中区人民路173号", 29.561450, 106.552620};
    private static final Object[] JIEFANGBEI = {"解放碑步行街", "重庆市渝中区民权路", 29.557270, 106.577130};

    @Test
    public void aSavedAddressAndAKeywordSearchGiveTheEstimateAndOrdering() {
        signIn("13800000401");
        // Type 0 saves HALL as the customer's home, which the start picker then lists.
        saveAddress(0, HALL);
        MainActivity main = mainAt(DAPING);
        TripViewLayout map = main.findViewById(R.id.map_group);

        main.findViewById(R.id.main_start_address_area).performClick();
        DestinationActivity start = next(DestinationActivity.class);
        waitFor("saved home", () -> HALL[1].equals(text(start, R.id.address_home)));
        // Tapping the home row finishes the picker at once; returnTo passes its result to main.
        start.findViewById(R.id.address_home_area).performClick();
        assertTrue(start.isFinishing());
        returnTo(main, start);
        idle();
        // The start field shows the place's address, not its name.
        assertEquals(HALL[1], map.getNormalArea().getStartAddress().getText().toString());

        main.findViewById(R.id.main_end_address_area).performClick();
        DestinationActivity end = next(DestinationActivity.class);
        ((TextView) end.findViewById(R.id.input_search)).setText("解放碑");
        ListView found = end.findViewById(R.id.address_list);
        // The search must give exactly one hit, so row 0 is the place used.
        waitFor("search results", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(end.isFinishing());
        returnTo(main, end);
        idle();

        waitFor("ORDERING", () -> map.getTripBean().state == TripState.ORDERING);
        assertEquals("确认叫车", title(main));
        assertTrue(map.getOrderArea().isShown());
        // With the numbers below, HALL to JIEFANGBEI comes to about 2416 m.
        double metres = metres(HALL, JIEFANGBEI);
        RequestJson fare = new RequestJson();
        fare.setMethod("distance.getPreMoney");
        fare.put("sCityId", "500000");
        // The time assumes 30 km/h, which is 30 / 3.6 ≈ 8.33 m/s; 2416 m takes about 290 s.
        fare.put("dtTime", metres / (30 / 3.6));
        fare.put("nMile", metres);
        // The shown fee must be within 0.11 of the server's estimate for the same distance and
        // time.
        assertEquals(Double.parseDouble(call(fare)),
                Double.parseDouble(map.getOrderArea().getOrderFee().getText().toString()), 0.11);

        // Outside NORMAL no city is shown, so the title opens no city picker.
        main.findViewById(R.id.top_center_area).performClick();
        idle();
        // No city picker was started.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void callingACarReachesCallAndCancellingWhileWaitingReturnsToNormal() {
        signIn("13800000402");
        MainActivity main = ordering();
        TripViewLayout map = main.findViewById(R.id.map_group);
        main.findViewById(R.id.main_order_btn).performClick();
        waitFor("CALL", () -> map.getTripBean().state == TripState.CALL);
        String tripId = map.getTripBean().getTripId();
        assertEquals("等待应答", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.call_waveView).getVisibility());
        assertTrue(map.getCallArea().isShown());
        // The chronograph reads 00:01 once a second of looper time has passed in CALL.
        waitFor("timer", () -> "00:01".equals(text(main, R.id.info_chronograph)));

        map.getCallArea().performClick();
        confirm("确定取消订单吗？");
        waitFor("NORMAL", () -> map.getTripBean().state == TripState.NORMAL);
        assertEquals(View.GONE, main.findViewById(R.id.call_waveView).getVisibility());
        assertTrue(map.getNormalArea().isShown());
        // The title returns to the last city kept in preferences.
        assertEquals(ELPreferencesUtil.getString(ELPreferenceSettings.SETTINGS_LAST_CITY),
                title(main));
        assertEquals("", map.getNormalArea().getEndAddress().getText().toString());
        // The server records state 7 for a trip cancelled before any driver took it.
        assertEquals(7, trip(tripId).getInt("I_STATE"));
    }

    @Test
    public void cancellingAfterADriverTookTheOrderConfirmsAndOpensTheCancelPage() throws Exception {
        signIn("13800000403");
        MainActivity main = ordering();
        TripViewLayout map = main.findViewById(R.id.map_group);
        main.findViewById(R.id.main_order_btn).performClick();
        waitFor("CALL", () -> map.getTripBean().state == TripState.CALL);
        String tripId = map.getTripBean().getTripId();
        // A driver takes the trip before the customer cancels, which adds a second confirmation.
        driver("accept", tripId);

        map.getCallArea().performClick();
        confirm("确定取消订单吗？");
        waitFor("driver-assigned dialog", () -> "行程已安排司机，确定继续取消？".equals(message(alert())));
        confirm("行程已安排司机，确定继续取消？");
        BrowserActivity page = next(BrowserActivity.class);
        // The page URL is the web root's cancel page plus "?distenceId=" and the trip id.
        assertEquals(Client.getInstance().getWebUrl(HtmlUrlSettings.PAGE_CANCEL_ORDER.getmUrl()) + "?distenceId=" + tripId,
                page.getIntent().getStringExtra(BrowserActivity.REQUEST_URL));
        assertEquals(app().getString(HtmlUrlSettings.PAGE_CANCEL_ORDER.getmTitle()),
                title(page));
        // The trip stays in state 2 on the server, since cancelling is left to the page.
        assertEquals(2, trip(tripId).getInt("I_STATE"));
    }

    @Test
    public void theDisabledReplyShowsItsDialogAndStaysOrdering() {
        signIn("13800000404");
        // Places and cancels three orders with sInvalidCode 1 through the client, with no UI, so
        // the screen's own order is refused.
        for (int i = 0; i < 3; i++) {
            RequestJson order = new RequestJson();
            order.setMethod("distance.insertOrder");
            order.put("distance", "{\"S_CUSTOMER_ID\":\"" + CCPAppManager.getClientUser().getUserId()
                    + "\",\"S_BEGIN_LATITUDE\":29.54212,\"S_BEGIN_LONGITUDE\":106.52042,"
                    + "\"S_END_LATITUDE\":29.55727,\"S_END_LONGITUDE\":106.57713,\"I_TYPE\":0}");
            RequestJson cancel = new RequestJson();
            cancel.setMethod("distance.cancelOrder");
            cancel.put("sOrderId", new MapBean(call(order)).getStr("S_ORDER_ID"));
            cancel.put("sInvalidCode", 1);
            call(cancel);
        }
        MainActivity main = ordering();
        TripViewLayout map = main.findViewById(R.id.map_group);
        main.findViewById(R.id.main_order_btn).performClick();
        waitFor("disabled dialog", () -> alert() != null);
        TextView desc = alert().findViewById(R.id.v_desc);
        // Only the start of the text is fixed, so startsWith is used.
        assertTrue(desc.getText().toString(), desc.getText().toString().startsWith("您因今日已取消3次订单已被暂停叫车"));
        // The refusal leaves the trip in ORDERING with no trip created.
        assertEquals(TripState.ORDERING, map.getTripBean().state);
    }

    @Test
    public void aSecondTripInTheSameScreenShowsItsOwnDriverAndCar() throws Exception {
        signIn("13800000405");
        MainActivity main = mainAt(DAPING);
        TripViewLayout map = main.findViewById(R.id.map_group);
        // The first trip runs from JIEFANGBEI to HALL.
        String first = callCar(main, map, JIEFANGBEI, HALL);
        driver("accept", first);
        waitFor("first driver", () -> "等待接待".equals(title(main)));
        driver("arrive", first); // the first trip's car now waits at JIEFANGBEI
        waitFor("arrived", () -> "司机已到达".equals(title(main)));
        // The driver cancels the first trip, which returns the screen to NORMAL.
        driver("cancel", first);
        waitFor("NORMAL", () -> map.getTripBean().state == TripState.NORMAL);

        // The second trip starts at DAPING, away from where the first car waited.
        String second = callCar(main, map, DAPING, HALL);
        driver("accept", second);
        waitFor("second driver", () -> "等待接待".equals(title(main)));
        String driver = trip(second).getStr("S_DRIVER_NAME");
        // The server assigns a different driver, so a leftover name from the first trip would be
        // caught.
        assertNotEquals(trip(first).getStr("S_DRIVER_NAME"), driver);
        assertEquals(driver, text(main, R.id.main_trip_driver));
        // polylines returns a copy, so polling it does not change the map.
        waitFor("route to the pick-up point", () -> !polylines(main).isEmpty());
        // No marker may remain at the first car's waiting place.
        assertFalse(markerAt(main, (Double) JIEFANGBEI[2], (Double) JIEFANGBEI[3]));
    }

    /** Picks the places in NORMAL and calls a car; returns the trip id once waiting for a driver. */
    private static String callCar(MainActivity main, TripViewLayout map, Object[] from, Object[] to) {
        // Choosing both places moves the trip from NORMAL to ORDERING before the order button is
        // pressed.
        choose(main, R.id.main_start_address_area, from);
        choose(main, R.id.main_end_address_area, to);
        waitFor("ORDERING", () -> map.getTripBean().state == TripState.ORDERING);
        main.findViewById(R.id.main_order_btn).performClick();
        waitFor("CALL", () -> map.getTripBean().state == TripState.CALL);
        return map.getTripBean().getTripId();
    }

    /** The main map at DAPING with DAPING to JIEFANGBEI picked, in ORDERING. */
    private MainActivity ordering() {
        // mainAt already fills the start from the stored location; choose sets it again
        // explicitly.
        MainActivity main = mainAt(DAPING);
        choose(main, R.id.main_start_address_area, DAPING);
        choose(main, R.id.main_end_address_area, JIEFANGBEI);
        TripViewLayout map = main.findViewById(R.id.map_group);
        waitFor("ORDERING", () -> map.getTripBean().state == TripState.ORDERING);
        return main;
    }

    /** The main map with a stored fix at the place, once its start address is filled in. */
    private MainActivity mainAt(Object[] place) {
        // The location is stored before launch so the screen starts from it and fills the start
        // address.
        CCPAppManager.setLatLng(new LatLng((Double) place[2], (Double) place[3]));
        MainActivity main = launch(MainActivity.class);
        TripViewLayout map = main.findViewById(R.id.map_group);
        // getNormalArea is checked for null first, since it can be absent before the layout is
        // ready.
        waitFor("start address", () -> map.getNormalArea() != null
                && map.getNormalArea().getStartAddress().getText().length() > 0);
        return main;
    }

    /** Taps the address area and answers the DestinationActivity it starts with the place. */
    private static void choose(MainActivity main, int area, Object[] place) {
        main.findViewById(area).performClick();
        // The picker is never launched: its recorded start is consumed and answered with RESULT_OK
        // and the place under RESPONSE_DESTINATION.
        Intent picker = shadowOf(app()).getNextStartedActivity();
        assertEquals(DestinationActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(DestinationActivity.RESPONSE_DESTINATION, address(place)));
        idle();
    }

    private static void confirm(String message) {
        ELAlertDialog dialog = alert();
        assertEquals(message, message(dialog));
        // base_dialog_btn2 is the confirming button.
        dialog.findViewById(R.id.base_dialog_btn2).performClick();
    }

    private static String message(ELAlertDialog dialog) {
        // Returns null when no alert exists, so waitFor can poll it early.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.base_dialog_message)).getText().toString();
    }

    /** The newest alert shown, passing over the progress dialog. */
    private static ELAlertDialog alert() {
        ELAlertDialog alert = null;
        // Goes through every shown dialog in order and keeps the last ELAlertDialog, passing over
        // other dialogs shown later.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ELAlertDialog)
                alert = (ELAlertDialog) dialog;
        }
        return alert;
    }

    private static double metres(Object[] from, Object[] to) {
        // Computes a great-circle distance from latitude and longitude in radians.
        double lat1 = Math.toRadians((Double) from[2]), lat2 = Math.toRadians((Double) to[2]);
        double dLat = lat2 - lat1, dLng = Math.toRadians((Double) to[3] - (Double) from[3]);
        // h = sin²(dLat/2) + cos lat1 · cos lat2 · sin²(dLng/2). For HALL to JIEFANGBEI, about 465
        // m north–south and 2371 m east–west.
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        // Distance = 2R·asin(√h) with R = 6371000 m, which gives about 2416 m for HALL to
        // JIEFANGBEI.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}

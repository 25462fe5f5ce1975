/*
 * Orders a trip, then plays the driver's accept, arrive, start and end, checking the main screen's
 * title and message after each step. After accept it also checks the driver's name and the first
 * polyline, which must end at the trip's start point and begin at a marker. It checks that the
 * call button dials the driver's number and the message button opens the chat. A DRIVEREND push
 * sent before the driver arrives must leave the title as it was.
 */
package com.bravavex.an408.trip;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.chatting.ChatActivity;
import com.bravavex.an408.ui.main.MainActivity;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverTest extends AppHost {

    @Test
    public void driverEventsMoveTheTripOnInOrderAndAnOutOfOrderOneIsIgnored() throws Exception {
        String id = order("13800000501");
        MainActivity main = launch(MainActivity.class);
        waitFor("waiting for a driver", () -> "等待应答".equals(title(main)));

        driver("accept", id);
        waitFor("accepted", () -> "等待接待".equals(title(main)));
        MapBean trip = trip(id);
        assertEquals(trip.getStr("S_DRIVER_NAME"), text(main, R.id.main_trip_driver));
        // The polled car is drawn with its route to the pick-up point.
        waitFor("route to the pick-up point", () -> !polylines(main).isEmpty());
        List<LatLng> route = polylines(main).get(0).getPoints();
        assertTrue(near(route.get(route.size() - 1), trip.getDouble("S_BEGIN_LATITUDE"), trip.getDouble("S_BEGIN_LONGITUDE")));
        assertTrue(markerAt(main, route.get(0).latitude, route.get(0).longitude));

        main.findViewById(R.id.main_trip_point_call).performClick();
        // The call button starts an intent whose data is a tel: URI for the driver's mobile.
        // getNextStartedActivity also removes that intent from Robolectric's queue, so the next
        // check sees the chat intent and not this one.
        assertEquals("tel:" + trip.getStr("S_DRIVER_MOBILE"), shadowOf(app()).getNextStartedActivity().getDataString());
        idle(); // ButterKnife lets the next tap through once the looper has run
        main.findViewById(R.id.main_trip_point_msg).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // This push comes before arrive, so it is out of order, and the title read right after it
        // must still be the accepted one.
        push("DRIVEREND", id, "", "M0", new Date());
        assertEquals("等待接待", title(main));

        driver("arrive", id);
        waitFor("arrived", () -> "司机已到达".equals(title(main)));
        assertEquals("司机已到达上车地点，请尽快上车", text(main, R.id.main_trip_msg));
        driver("start", id);
        waitFor("under way", () -> "行程中".equals(title(main)));
        assertEquals("行程已经开始，请您系好安全带", text(main, R.id.main_trip_msg));
        driver("end", id);
        waitFor("ended", () -> "行程结束".equals(title(main)));
        // Once the trip has ended, the pay area must be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_trip_pay_area).getVisibility());
    }

    private static boolean near(LatLng point, double latitude, double longitude) {
        // Both coordinates must agree within 1e-6 degrees. A difference of 0.0000005 passes, while
        // 0.00001 (1e-5) fails.
        return Math.abs(point.latitude - latitude) < 1e-6 && Math.abs(point.longitude - longitude) < 1e-6;
    }
}

/*
 * Checks pushes on the main screen. A driver accepting the trip moves the title on, and the app
 * acknowledges exactly that one event type to the server. A driver-arrived push dated in the past
 * is then delivered.
 */
package com.bravavex.an408.account;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.ui.main.MainActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class PushTest extends AppHost {

    @Test
    public void driverEventReachesTheMainScreenAndIsAcknowledgedButAStaleOneIsDropped() throws Exception {
        String tripId = order("13800000401");
        MainActivity main = launch(MainActivity.class);
        waitFor("waiting trip", () -> "等待应答".equals(title(main)));

        driver("accept", tripId);
        waitFor("accepted trip", () -> "等待接待".equals(title(main)));
        waitFor("acknowledgement", () -> server.acknowledged(tripId).equals(Collections.singletonList("NEWCUSTOMERDISTANCE")));

        // 180000 ms puts the push three minutes back; the title must stay on the accepted state.
        push("DRIVERARRIVE", tripId, "司机已到达", "M1", new Date(System.currentTimeMillis() - 180000));
        assertEquals("等待接待", title(main));
    }
}

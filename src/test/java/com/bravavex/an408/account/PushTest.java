package com.bravavex.an408.account;

import android.content.Intent;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.ui.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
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

        String threeMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 180000));
        Intent stale = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app().getPackageName());
        stale.putExtra("cn.jpush.android.MESSAGE", new JSONObject().put("contentType", "DRIVERARRIVE").put("keyId", tripId)
                .put("msg", "司机已到达").put("sId", "M1").put("time", threeMinutesAgo).toString());
        app().sendBroadcast(stale);
        idle();
        assertEquals("等待接待", title(main));
    }
}

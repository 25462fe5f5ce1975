/*
 * Sends RequestJson calls to the test server and checks the two-slot reply from send: slot 0
 * carries the data on success and slot 1 the error message otherwise.
 */
package com.bravavex.an408.network;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.common.network.client.RequestJson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NetworkTest extends AppHost {

    @Test
    public void requestReachesTheServerAndReturnsItsData() {
        RequestJson request = new RequestJson();
        request.setMethod("distance.getPreMoney");
        // The fare comment below reads these as 5 km and 10 minutes, so the start price covers the
        // first 3 km.
        request.put("nMile", 5000);
        request.put("dtTime", 600);
        String[] reply = send(request);
        // 10 start + 2 km over the start at 2.5 + 10 min at 0.5
        assertEquals("20.0", reply[0]);
        assertNull(reply[1]);
    }

    @Test
    public void refusedRequestReachesOnErrorWithItsMessage() {
        RequestJson request = new RequestJson();
        request.setMethod("customer.addVerifyCode");
        // Five digits is not a valid mobile number, so the server refuses it and its message
        // arrives unchanged in slot 1.
        request.put("mobileNumber", "12345");
        String[] reply = send(request);
        assertNull(reply[0]);
        assertEquals("手机号码格式不正确", reply[1]);
    }

    @Test
    public void failedConnectionShowsTheToastAndReachesOnError() throws Exception {
        RequestJson request = new RequestJson();
        request.setMethod("customerHelper.getIndustries");
        // offline runs the call with the connection cut; the app is expected to show its
        // network-failure toast and pass the same text to onError.
        String[] reply = offline(() -> send(request));
        assertNull(reply[0]);
        assertEquals("网络连接失败，请检查网络", reply[1]);
        assertEquals(reply[1], ShadowToast.getTextOfLatestToast());
    }
}

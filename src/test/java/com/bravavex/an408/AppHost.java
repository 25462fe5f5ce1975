package com.bravavex.an408;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.account.AccountHelper;
import com.bravavex.an408.ui.address.pop.EditCollectionAddressPop;

import org.json.JSONObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import service408.Service408Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test host: the backend stand-in on a free loopback port, the app pointed at it, and the
 * Robolectric main looper driven until what a test waits for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static Service408Server server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Service408Server(0);
        server.start();
        String root = "http://127.0.0.1:" + server.getPort() + "/service408";
        System.setProperty("an408.server", root);
        System.setProperty("an408.web", root + "/appH5");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app's statics outlive a test in the shared sandbox; each test starts signed out. */
    @After
    public void resetStatics() throws Exception {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        cn.jpush.android.api.JPushInterface.deleteAlias(app(), 0);
        CCPAppManager.mClientUser = null;
        CCPAppManager.setLatLng(null);
        CCPAppManager.setTripId(null);
        clear(de.greenrobot.event.EventBus.class, "defaultInstance");
        clear(com.bravavex.an408.common.utils.ELPreferencesUtil.class, "sp");
        clear(com.bravavex.an408.common.utils.ELPreferencesUtil.class, "editor");
        java.lang.reflect.Field taps = com.bravavex.an408.common.utils.CommomUtil.class.getDeclaredField("lastClickTimes");
        taps.setAccessible(true);
        ((android.util.SparseArray<?>) taps.get(null)).clear();
    }

    private static void clear(Class<?> cls, String staticField) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(staticField);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper, its clock moving on with real time, until the condition holds; network
     * replies arrive from other threads.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            advance(20);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the looper's delayed tasks run, as time passing would. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The intent of the next activity that the app started, which must be of the given class. */
    protected static Intent started(Class<?> cls) {
        Intent[] started = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The next activity that the app started, which must be of the given class, launched. */
    protected <T extends Activity> T next(Class<T> cls) {
        return launch(cls, started(cls));
    }

    /** Taps the view on the screen; returns the screen that the tap started, launched. */
    protected <T extends Activity> T open(Activity screen, int id, Class<T> cls) {
        screen.findViewById(id).performClick();
        return next(cls);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The request's onSuccess data and onError message, once one of them came through the app's client. */
    protected static String[] send(RequestJson request) {
        String[] reply = new String[2];
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                reply[0] = data;
            }

            @Override
            public void onError(String msg) {
                reply[1] = msg == null ? "" : msg;
            }
        }, request);
        waitFor(request.toString(), () -> reply[0] != null || reply[1] != null);
        return reply;
    }

    /** Sends one request through the app's client and returns its reply data, failing on an error. */
    protected static String call(RequestJson request) {
        String[] reply = send(request);
        if (reply[1] != null) fail(reply[1]);
        return reply[0];
    }

    /** What the work returns, run with the app pointed at a closed port, as when the network is down. */
    protected static <T> T offline(java.util.function.Supplier<T> work) throws java.io.IOException {
        String root = System.getProperty("an408.server");
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty("an408.server", "http://127.0.0.1:" + closed.getLocalPort() + "/service408");
        try {
            return work.get();
        } finally {
            System.setProperty("an408.server", root);
        }
    }

    /** Signs the customer in and places an order as TripViewLayout sends it; returns the trip id. */
    protected static String order(String mobile) throws Exception {
        signIn(mobile);
        RequestJson order = new RequestJson();
        order.setMethod("distance.insertOrder");
        order.put("distance", new JSONObject().put("S_CUSTOMER_ID", CCPAppManager.getClientUser().getUserId())
                .put("S_CITY_ID", "500000").put("I_TYPE", 0).put("I_SERVICE_TYPE", 5)
                .put("S_BEGIN_ADDRESS", "解放碑步行街").put("S_BEGIN_LATITUDE", 29.5577).put("S_BEGIN_LONGITUDE", 106.5770)
                .put("S_END_ADDRESS", "观音桥步行街").put("S_END_LATITUDE", 29.5752).put("S_END_LONGITUDE", 106.5317).toString());
        return new MapBean(call(order)).getStr("S_DISTANCE_ID");
    }

    /** A place {name, address, latitude, longitude} as the app's address screens hand it on. */
    protected static MapBean address(Object[] place) {
        java.util.Map<String, Object> address = new java.util.HashMap<>();
        address.put("S_USUAL_NAME", place[0]);
        address.put("S_USUAL_ADDRESS", place[1]);
        address.put("S_LATITUDE", place[2]);
        address.put("S_LONGITUDE", place[3]);
        return new MapBean(address);
    }

    /** Saves the place for the signed-in customer as AddressActivity does: iType 0 home, 1 company, 2 another. */
    protected static void saveAddress(int type, Object[] place) {
        RequestJson request = EditCollectionAddressPop.editAddressRequest(address(place));
        request.put("iType", type);
        call(request);
    }

    /** Plays the driver's app through the stand-in's driver route, which queues the push for the customer. */
    protected static void driver(String action, String tripId) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getPort() + "/service408/driver?action=" + action + "&id=" + tripId);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        String reply = new String(conn.getInputStream().readAllBytes(), "UTF-8");
        conn.disconnect();
        assertTrue(reply, new JSONObject(reply).getBoolean("state"));
    }

    /** The trip as the backend holds it, read through the app's client. */
    protected static MapBean trip(String tripId) {
        RequestJson trip = new RequestJson();
        trip.setMethod("customerHelper.getCustomeDistanceById");
        trip.put("sDistanceId", tripId);
        return new MapBean(call(trip));
    }

    /** The customer as the backend holds it, read through the app's client. */
    protected static MapBean customer(String userId) {
        RequestJson info = new RequestJson();
        info.setMethod("customerHelper.getCustomeInfoList");
        info.put("sCustomerId", userId);
        return new MapBean(call(info));
    }

    /** A push message delivered to MyReceiver as JPush delivers it, sent at the given time. */
    protected static void push(String type, String tripId, String msg, String sId, Date time) throws Exception {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app().getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", new JSONObject().put("contentType", type).put("keyId", tripId)
                .put("msg", msg).put("sId", sId).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)).toString());
        app().sendBroadcast(intent);
        idle();
    }

    /** The text of the screen's TextView with this id, or null while it has none. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id under the view, or null while there is none. */
    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Whether the screen's map holds a marker at this point. */
    protected static boolean markerAt(Activity screen, double latitude, double longitude) {
        for (Marker marker : ((MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            if (Math.abs(marker.getPosition().latitude - latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - longitude) < 1e-6)
                return true;
        }
        return false;
    }

    /** The lines on the screen's map; the map stand-in keeps them, like AMap, without a getter. */
    @SuppressWarnings("unchecked")
    protected static List<Polyline> polylines(Activity screen) {
        try {
            java.lang.reflect.Field lines = AMap.class.getDeclaredField("polylines");
            lines.setAccessible(true);
            return new ArrayList<>((List<Polyline>) lines.get(((MapView) screen.findViewById(R.id.map)).getMap()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The title in a screen's top bar. */
    protected static String title(ELSuperActivity screen) {
        return screen.getTopBarView().getMiddleButton().getText().toString();
    }

    /** Signs a customer in with the code the stand-in issued, the way the app stores a user. */
    protected static void signIn(String mobile) {
        RequestJson pin = new RequestJson();
        pin.setMethod("customer.addVerifyCode");
        pin.put("mobileNumber", mobile);
        call(pin);
        RequestJson login = new RequestJson();
        login.setMethod("customer.customerSelfLoginOther");
        login.put("login", "{\"S_MOBILE\":\"" + mobile + "\"}");
        login.put("verifyCode", server.lastCode(mobile));
        AccountHelper.analysisUser(call(login), null);
        waitFor("stored user", () -> CCPAppManager.getClientUser() != null);
        assertNotNull(CCPAppManager.getClientUser().getUserId());
    }
}

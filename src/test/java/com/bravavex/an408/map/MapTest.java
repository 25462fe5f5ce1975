/*
 * Robolectric tests of the main map screen, driven through AppHost helpers against a test server.
 * The first test fires the alarm that the launched app schedules, then runs the LocationService
 * that the alarm started on that same intent. It feeds that service two GPS fixes and checks the
 * marker, the stored position and the start address. The second test queries the same nearby-cars
 * method the map uses and expects a marker for every car it returns. The third test picks a city
 * from the title and checks both the title and the stored last city.
 */
package com.bravavex.an408.map;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.service.location.LocationService;
import com.bravavex.an408.ui.address.CityAddressActivity;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.main.map.TripViewLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location fix, the map's start address and nearby cars, switching city. */
public class MapTest extends AppHost {

    @Test
    public void aFixFromTheLocationServiceMovesTheBluePointAndFillsTheStartAddress() {
        MainActivity main = launch(MainActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // The launch leaves an alarm scheduled, and firing it is expected to start LocationService
        // rather than the test starting it directly.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service on its own, so the service is built from the
        // exact intent the alarm sent and given one start command (flags 0, start id 1), making it
        // the receiver of the simulated fixes below.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        fix(29.557270, 106.577130);
        TripViewLayout map = main.findViewById(R.id.map_group);
        // The normal area may still be null until the map has set it up, so it is checked before
        // its start address is read.
        waitFor("start address", () -> map.getNormalArea() != null
                && "重庆市渝中区民权路解放碑步行街".equals(map.getNormalArea().getStartAddress().getText().toString()));
        assertTrue(markerAt(main, 29.557270, 106.577130));

        // A second fix, ten simulated seconds later, moves the marker and the stored position, yet
        // the start address keeps the first fix's text: a later fix is expected not to overwrite
        // it.
        fix(29.563080, 106.579340);
        advance(10000);
        waitFor("blue point moved", () -> markerAt(main, 29.563080, 106.579340));
        assertEquals(29.563080, CCPAppManager.getLatLng().latitude, 1e-9);
        assertEquals("重庆市渝中区民权路解放碑步行街", map.getNormalArea().getStartAddress().getText().toString());
    }

    @Test
    public void nearbyCarsAppearAsMarkersAndTheCentreInfoWindowSaysSo() {
        // The position is set before launch, so the map opens there and the car query below uses
        // the same coordinates.
        CCPAppManager.setLatLng(new LatLng(29.542120, 106.520420));
        MainActivity main = launch(MainActivity.class);
        waitFor("info window", () -> "6分钟后上车".equals(text(main, R.id.snippet)));

        // Asks the server the same question, with the same city, coordinates and service type, so
        // every car it returns must have a marker; the emptiness check keeps the loop from passing
        // with nothing to check.
        RequestJson onCars = new RequestJson();
        onCars.setMethod("distance.getOnCars");
        onCars.put("sCityId", "500000");
        onCars.put("sLongitude", 106.520420);
        onCars.put("sLatitude", 29.542120);
        onCars.put("iServiceType", 5);
        List<Map<String, Object>> cars = JsonHelper.jsonToObjList(call(onCars));
        assertFalse(cars.isEmpty());
        for (Map<String, Object> car : cars)
            assertTrue(car.toString(), markerAt(main, ((Number) car.get("latitude")).doubleValue(),
                    ((Number) car.get("longitude")).doubleValue()));
    }

    @Test
    public void theTitleOpensTheCityPickerAndTheChosenCityBecomesTheTitle() {
        signIn("13800000301");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.top_center_area).performClick();
        CityAddressActivity picker = next(CityAddressActivity.class);
        ListView cities = picker.findViewById(R.id.city_address_list);
        // Row 0 is expected to be 北京; clicking it finishes the picker, and returnTo hands its
        // result back so the title and the stored last city both change.
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        assertTrue(picker.isFinishing());

        returnTo(main, picker);
        assertEquals("北京", title(main));
        assertEquals("北京", ELPreferencesUtil.getString(ELPreferenceSettings.SETTINGS_LAST_CITY));
    }

    /** A fix from the GPS provider, as the device would report it. */
    private static void fix(double latitude, double longitude) {
        // Accuracy is 5 m, and both the wall time and the elapsed-realtime stamp are set to now,
        // so the fix is current on both clocks; the shadow LocationManager passes it to whoever
        // listens on the GPS provider.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }
}

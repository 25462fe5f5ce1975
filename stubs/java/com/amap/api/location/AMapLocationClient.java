/* Stand-in for AMap's location SDK (device positioning): reports Android's LocationManager fix to the
   listener at start and at each interval of the option, and each update the providers send. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Fixes come straight from Android's location providers in their own coordinates, whereas AMap's
 * client computes its own fix and gives GCJ-02 coordinates inside China; here both the timed tick
 * and each provider update reach the listener.
 */
public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(new AMapLocation(location));
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            report(lastKnownLocation());
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        for (String provider : locationManager.getProviders(true))
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The newest fix among the enabled providers. */
    private AMapLocation lastKnownLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime()))
                newest = location;
        }
        if (newest == null) {
            AMapLocation failure = new AMapLocation("");
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return failure;
        }
        return new AMapLocation(newest);
    }

    private void report(AMapLocation location) {
        if (listener != null)
            listener.onLocationChanged(location);
    }
}

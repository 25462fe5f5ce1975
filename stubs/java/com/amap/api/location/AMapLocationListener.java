/* Stand-in for AMap's location SDK (device positioning): hears each fix of an AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

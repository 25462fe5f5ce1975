/* Stand-in for AMap's map SDK (renderer not available here): screen points <-> coordinates for one
   camera, Web-Mercator with 256 px tiles, the camera target on the map's centre point. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Works out points with Mercator math alone, from the stored camera around a fixed centre, so
 * tilt, rotation and the device's rendering never enter, unlike AMap's projection of the drawn
 * map.
 */
public class Projection {
    private final CameraPosition camera;
    private final Point centre;

    Projection(CameraPosition camera, Point centre) {
        this.camera = camera;
        this.centre = centre;
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = centre.x + worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double y = centre.y + worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude, camera.zoom) + point.x - centre.x;
        double y = worldY(camera.target.latitude, camera.zoom) + point.y - centre.y;
        return fromWorld(x, y, camera.zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180) / 360 * scale(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale(zoom);
    }

    static LatLng fromWorld(double x, double y, double zoom) {
        double longitude = x / scale(zoom) * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale(zoom)))));
        return new LatLng(latitude, longitude);
    }

    private static double scale(double zoom) {
        return 256 * Math.pow(2, zoom);
    }
}

/* Stand-in for AMap's map SDK (renderer not available here): keeps the camera, markers, lines and
   listeners of one MapView and draws nothing; an info window is the adapter's view put in the MapView. */
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    // The screen point the camera target is drawn on; null means the middle of the map.
    private Point pointToCenter;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    public Projection getProjection() {
        return new Projection(camera, centre());
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The camera moves at once; the listener hears of it afterwards on the main looper, as after a frame. */
    public void moveCamera(CameraUpdate update) {
        camera = update.position != null ? update.position : fit(update);
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The markers now on the map. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Called by Marker.showInfoWindow, from any thread. */
    public void showInfoWindow(final Marker marker) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The marker may have been removed while this waited for the main thread.
                if (!markers.contains(marker) || infoWindowAdapter == null)
                    return;
                View view = infoWindowAdapter.getInfoWindow(marker);
                if (view == null)
                    view = infoWindowAdapter.getInfoContents(marker);
                infoWindowMarker = marker;
                mapView.setInfoWindow(view);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper())
            show.run();
        else
            handler.post(show);
    }

    /** Called by Marker.remove and destroy. */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            mapView.setInfoWindow(null);
        }
    }

    /** Called by Polyline.remove. */
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    private Point centre() {
        return pointToCenter != null ? pointToCenter : new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    /** The camera that shows the bounds as large as fits inside the map less the paddings. */
    private CameraPosition fit(CameraUpdate update) {
        LatLng sw = update.bounds.southwest;
        LatLng ne = update.bounds.northeast;
        double width = Math.max(mapView.getWidth() - update.left - update.right, 1);
        double height = Math.max(mapView.getHeight() - update.top - update.bottom, 1);
        double spanX = Projection.worldX(ne.longitude, 0) - Projection.worldX(sw.longitude, 0);
        double spanY = Projection.worldY(sw.latitude, 0) - Projection.worldY(ne.latitude, 0);
        double zoom = Math.log(Math.min(width / spanX, height / spanY)) / Math.log(2);
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        // The middle of the bounds goes to the middle of the padded area.
        double x = (Projection.worldX(sw.longitude, zoom) + Projection.worldX(ne.longitude, zoom)) / 2;
        double y = (Projection.worldY(sw.latitude, zoom) + Projection.worldY(ne.latitude, zoom)) / 2;
        Point centre = centre();
        x -= (update.left + mapView.getWidth() - update.right) / 2.0 - centre.x;
        y -= (update.top + mapView.getHeight() - update.bottom) / 2.0 - centre.y;
        return new CameraPosition(Projection.fromWorld(x, y, zoom), (float) zoom);
    }
}

package com.bravavex.an408.ui.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.bravavex.an408.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving path on the map: the line and its end marks, plus a node mark where each later
 * step begins. TO_START is the car's way to the pick-up point (the car has its own marker, so only
 * the pick-up point is marked); ALL is the way from my location to the destination.
 */
public class DrivingRouteOverlay {
    public enum Mode {
        TO_START, ALL
    }

    private AMap aMap;
    private DrivePath drivePath;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private Mode mode;
    private boolean nodeIconVisible = true;

    private Polyline polyline;
    private List<Marker> markers = new ArrayList<Marker>();

    /**
     * Through points are not marked; the trip screen passes none.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints, Mode mode) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = start;
        this.endPoint = end;
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void addToMap() {
        polyline = aMap.addPolyline(new PolylineOptions().addAll(getPathPoints()));
        if (mode == Mode.ALL) {
            markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(startPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_mark))));
        }
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(mode == Mode.TO_START ? R.drawable.start_mark : R.drawable.end_mark))));
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 1; nodeIconVisible && i < steps.size(); i++) {
            markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(steps.get(i).getPolyline().get(0)))));
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers)
            marker.remove();
        markers.clear();
    }

    /**
     * Moves the camera onto the whole path, keeping bottomPadding px free below it for the panel.
     */
    public void zoomToSpan(int bottomPadding) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(toLatLng(startPoint));
        builder.include(toLatLng(endPoint));
        for (LatLng point : getPathPoints())
            builder.include(point);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 100, 100, 100, bottomPadding + 100));
    }

    private List<LatLng> getPathPoints() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline())
                points.add(toLatLng(point));
        }
        return points;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

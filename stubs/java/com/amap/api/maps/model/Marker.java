/* Stand-in for AMap's map SDK (renderer not available here): a marker's state on the map, drawn nowhere. */
package com.amap.api.maps.model;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap map;
    private MarkerOptions options;
    private LatLng position;
    // Set by setPositionByPixels: the marker stays on this screen point while the camera moves.
    private Point pixel;
    private float rotateAngle;
    private TranslateAnimation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        setMarkerOptions(options);
    }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixel = null;
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
        position = options.getPosition();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setAnimation(TranslateAnimation animation) {
        this.animation = animation;
    }

    /** Puts the marker where the animation ends, once its duration has passed. */
    public void startAnimation() {
        LatLng from = getPosition();
        float f = animation.getInterpolator().getInterpolation(1f);
        final LatLng to = new LatLng(from.latitude + (animation.getTarget().latitude - from.latitude) * f,
                from.longitude + (animation.getTarget().longitude - from.longitude) * f);
        // No in-between positions: getPosition keeps the start until the delay ends, while AMap's
        // marker moves through them.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pixel != null)
                    pixel = map.getProjection().toScreenLocation(to);
                else
                    position = to;
            }
        }, animation.getDuration());
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        map.removeMarker(this);
    }

    /**
     * Same as remove here; AMap's destroy also frees the marker's icon images.
     */
    public void destroy() {
        map.removeMarker(this);
    }
}

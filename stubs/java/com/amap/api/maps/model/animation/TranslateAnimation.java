/* Stand-in for AMap's map SDK (renderer not available here): a marker's move towards a target. */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.LatLng;

/**
 * Unlike AMap's, which extends its Animation class, this stub stands alone and only stores values.
 */
public class TranslateAnimation {
    private final LatLng target;
    private Interpolator interpolator = new LinearInterpolator();
    private long duration;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public LatLng getTarget() {
        return target;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public long getDuration() {
        return duration;
    }
}

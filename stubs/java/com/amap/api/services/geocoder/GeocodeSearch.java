/* Stand-in for AMap's search SDK (needs AMap's servers and a key): reverse geocoding answers with the
   address of the nearest place of the shipped place list. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.SearchSupport;

public class GeocodeSearch {
    /** AMap's own (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        SearchSupport.Place nearest = null;
        double nearestDistance = 0;
        for (SearchSupport.Place place : SearchSupport.places()) {
            double distance = SearchSupport.distance(query.getPoint(), place.point);
            if (nearest == null || distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest.address + nearest.name));
        SearchSupport.post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, SearchSupport.CODE_SUCCESS);
            }
        });
    }
}

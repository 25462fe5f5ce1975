/* Stand-in for AMap's search SDK (needs AMap's servers and a key): the straight-line (haversine)
   distance from each origin to the destination, and its time at a city driving speed. */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SearchSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DistanceSearch {
    /** 30 km/h in metres per second. */
    private static final double CITY_SPEED = 30 / 3.6;

    private OnDistanceSearchListener listener;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    public static class DistanceQuery {
        private final List<LatLonPoint> origins = new ArrayList<LatLonPoint>();
        private LatLonPoint destination;
        private int type = 1;

        public void addOrigins(LatLonPoint... points) {
            origins.addAll(Arrays.asList(points));
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        /** Kept only: every type measures the same straight line here. */
        public void setType(int type) {
            this.type = type;
        }
    }

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        List<DistanceItem> items = new ArrayList<DistanceItem>();
        for (LatLonPoint origin : query.origins) {
            double metres = SearchSupport.distance(origin, query.destination);
            items.add(new DistanceItem((float) metres, (float) (metres / CITY_SPEED)));
        }
        final DistanceResult result = new DistanceResult(items);
        SearchSupport.post(new Runnable() {
            @Override
            public void run() {
                listener.onDistanceSearched(result, SearchSupport.CODE_SUCCESS);
            }
        });
    }
}

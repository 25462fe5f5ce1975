/* Stand-in for AMap's search SDK (needs AMap's servers and a key): a driving route is the straight
   path from the start to the end, one step. */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SearchSupport;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;

    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        /** Through points, avoided areas and the avoided road are not planned around here. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        // The mode and the through points are not used, and the reply always reports success.
        // AMap's service instead plans along roads by the chosen driving strategy and can answer
        // with an error code.
        DrivePath path = new DrivePath(Collections.singletonList(new DriveStep(Arrays.asList(from, to))));
        final DriveRouteResult result = new DriveRouteResult(from, to, Collections.singletonList(path));
        SearchSupport.post(new Runnable() {
            @Override
            public void run() {
                listener.onDriveRouteSearched(result, SearchSupport.CODE_SUCCESS);
            }
        });
    }
}

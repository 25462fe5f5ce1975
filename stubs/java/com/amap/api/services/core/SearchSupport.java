/* Stand-in support for AMap's search SDK (not an AMap class): the place list shipped as
   amap/places.tsv, straight-line distances, and replies posted on the main looper like the SDK's. */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SearchSupport {
    /** The code AMap's searches report on success. */
    public static final int CODE_SUCCESS = 1000;

    private static final double EARTH_RADIUS = 6371000;
    private static List<Place> places;

    public static class Place {
        public final String name;
        public final String address;
        public final String city;
        public final LatLonPoint point;

        Place(String name, String address, String city, LatLonPoint point) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.point = point;
        }
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            places = new ArrayList<Place>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    SearchSupport.class.getResourceAsStream("/amap/places.tsv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("#") || line.trim().isEmpty())
                        continue;
                    String[] f = line.split("\t");
                    places.add(new Place(f[0], f[1], f[2],
                            new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    public static void post(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }
}

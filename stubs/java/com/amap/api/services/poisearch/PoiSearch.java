/* Stand-in for AMap's search SDK (needs AMap's servers and a key): keyword search over the shipped
   place list, matching name or address, within the query's city when limited to it. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SearchSupport;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private boolean cityLimit;
        private boolean distanceSort;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        /** Kept only: with no centre given there is nothing to sort by. */
        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (SearchSupport.Place place : SearchSupport.places()) {
            // An empty city means the whole country.
            if (query.cityLimit && !TextUtils.isEmpty(query.city) && !cityName(place.city).equals(cityName(query.city)))
                continue;
            if (place.name.contains(query.keyword) || place.address.contains(query.keyword))
                found.add(new PoiItem(place.point, place.name, place.address));
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(
                found.subList(from, Math.min(from + query.pageSize, found.size()))));
        SearchSupport.post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, SearchSupport.CODE_SUCCESS);
            }
        });
    }

    /** "重庆市" and "重庆" name the same city. */
    private static String cityName(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}

/* Stand-in for the AMap search SDK's PoiSearch: pages through the POI data file (core.PoiStore) by keyword and city
 * (city code or name; empty = everywhere) and answers on the main thread with code 1000. Pages start at 1. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiStore;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Here the search runs on the calling thread over the data file and always answers 1000,
     * AMap's success code. AMap searches its online service and can answer error codes.
     */
    public void searchPOIAsyn() {
        List<String[]> hits = new ArrayList<>();
        String key = query.keyword == null ? "" : query.keyword.trim();
        String city = query.city == null ? "" : query.city;
        for (String[] r : PoiStore.rows()) {
            boolean inCity = city.isEmpty() || city.equals(r[0]) || city.equals(r[1]);
            if (inCity && !key.isEmpty() && (r[3].contains(key) || r[4].contains(key))) hits.add(r);
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        for (int i = from; i < hits.size() && i < from + query.pageSize; i++) {
            String[] r = hits.get(i);
            PoiItem item = new PoiItem(r[1], new LatLonPoint(Double.parseDouble(r[5]), Double.parseDouble(r[6])), r[3], r[4]);
            item.setAdName(r[2]);
            page.add(item);
        }
        PoiResult result = new PoiResult(page, (hits.size() + query.pageSize - 1) / query.pageSize);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * The category is ignored here, unlike AMap, which also matches places by type.
         */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}

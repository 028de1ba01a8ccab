package com.gallatro.transport.ui.presenter.client.index;

import com.amap.api.services.poisearch.PoiSearch;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.ui.activity.client.index.PoiSearchActivity;

/**
 * 地点搜索 (AMap POI search)
 */
public class PoiSearchPresenter extends BasePresenter<PoiSearchActivity> {
    private static final int PAGE_SIZE = 10;

    /**
     * @param page    页码 (from 1)
     * @param keyword 关键字
     * @param type    POI类型, null for any
     * @param city    城市编码, empty for everywhere
     */
    public void getSearch(int page, String keyword, String type, String city) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, type, city);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(getV(), query);
        poiSearch.setOnPoiSearchListener((result, rCode) -> {
            if (getV() == null) return;
            if (rCode == 1000 && result != null) {
                getV().getPoiSearchSuc(result.getPois(), result.getPageCount(), page);
            } else {
                getV().showTs("搜索失败(" + rCode + ")");
            }
        });
        poiSearch.searchPOIAsyn();
    }
}

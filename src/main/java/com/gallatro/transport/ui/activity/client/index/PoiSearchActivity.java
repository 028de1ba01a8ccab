/*
 * Lets the user search places by keyword and pick one, either to start navigation planning or to
 * hand the place back to the caller. On start it reads an "isNavigation" flag from the launch
 * bundle and gets a city code from the cached location, or asks for a location fix. It then fills
 * the list with previously picked addresses from SearchManager. Typed text, the keyboard search
 * action, the search button, pull-to-refresh and load-more all call the presenter's getSearch with
 * the current keyword and city. getPoiSearchSuc then takes each page of results into the shared
 * adapter.
 */
package com.gallatro.transport.ui.activity.client.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.event.FillAddressEvent;
import com.gallatro.transport.manager.SearchManager;
import com.gallatro.transport.ui.activity.navigation.NavigationPlanActivity;
import com.gallatro.transport.ui.adapter.client.poi.PoiSearchResultAdapter;
import com.gallatro.transport.ui.presenter.client.index.PoiSearchPresenter;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 地点搜索列表
 */
public class PoiSearchActivity extends BaseActivity<PoiSearchPresenter> {


    @BindView(R.id.iv_search_back)
    ImageView mIvSearchBack;
    @BindView(R.id.et_search_key)
    AutoCompleteTextView mEtSearchKey;
    @BindView(R.id.tv_search_poi)
    TextView mTvSearchPoi;
    @BindView(R.id.xlv_list)
    XRecyclerContentLayout mXlvSearchResult;
    @BindView(R.id.ll_search_history_container)
    LinearLayout mLlSearchHistoryContainer;

    /**
     * City code sent with every search; it stays empty until a location is known, and also stays
     * empty if the location request fails.
     */
    private String mCity = "";
    /**
     * Last searched keyword; pull-to-refresh and load-more do nothing while it is null or empty.
     */
    private String mKeyWord = null;
    /**
     * Never changed in this class, so keyword, typed and refresh searches always ask for page 1;
     * later pages use the page number that load-more supplies.
     */
    private int pageNo = 1;
    /**
     * True when the caller wants a tapped result to open navigation planning instead of being
     * returned as the activity result.
     */
    private boolean isNavigation = false;

    private PoiSearchResultAdapter mPoiSearchResultAdapter;
    private SearchManager mSearchManager;

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extra = getIntent().getBundleExtra("extra");
        if (extra != null) {
            isNavigation = extra.getBoolean("isNavigation", false);
        }
        if (UserLoginManager.getLocation() != null) {
            mCity = UserLoginManager.getLocation().getCityCode();
        } else {
            // With no cached location a fix is requested; mCity is set only in onSuccess, so
            // searches sent before then, or after an error, use the empty city.
            startAmapPosition(new onLocationListener() {
                @Override
                public void onSuccess(AMapLocation location) {
                    mCity = UserLoginManager.getLocation().getCityCode();
                }

                @Override
                public void onErr() {

                }
            });
        }
        // Order matters: SearchManager and the adapter from initPoiList must exist before
        // loadListFromHistory, which reads saved addresses and calls setData on the adapter.
        mSearchManager = new SearchManager(this);
        initInputWatch();
        initPoiList();
        initInputSearch();
        initRefreshLoadMore();
        loadListFromHistory();
    }

    /**
     * Turns each saved FillAddressEvent into a PoiItem (city, point, name as title, detail address
     * as snippet), so history and search results share one adapter and one click handler.
     * setPage(1, 1) marks a single page so load-more has nothing further; a null list leaves the
     * list empty.
     */
    private void loadListFromHistory() {
        List<PoiItem> poiItems = new ArrayList<>();
        List<FillAddressEvent> list = mSearchManager.loadAddressListFromSp();
        if (list != null) {
            for (FillAddressEvent address : list) {
                LatLonPoint latLonPoint = new LatLonPoint(address.getLatitude(), address.getLongitude());
                PoiItem item = new PoiItem(address.getCity(), latLonPoint, address.getName(), address.getDetailAddress());
                poiItems.add(item);
            }
            mPoiSearchResultAdapter.setData(poiItems);
            mXlvSearchResult.getRecyclerView().setPage(1, 1);
        }
    }

    private void initRefreshLoadMore() {
        mXlvSearchResult.getRecyclerView().useDefLoadMoreView();
        mXlvSearchResult.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh reruns page 1 of the current keyword; with no keyword the spinner is
                // stopped at once so it does not keep turning.
                if (!TextUtils.isEmpty(mKeyWord)) {
                    closeKey();
                    mXlvSearchResult.showLoading();
                    getP().getSearch(pageNo, mKeyWord, null, mCity);
                } else {
                    mXlvSearchResult.getSwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore(int page) {
                if (!TextUtils.isEmpty(mKeyWord)) {
                    closeKey();
                    // The page number comes from the recycler view, which stays in step with the
                    // setPage call in getPoiSearchSuc.
                    getP().getSearch(page, mKeyWord, null, mCity);
                }
            }
        });
    }

    private void initInputSearch() {
        mEtSearchKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKeyWord = mEtSearchKey.getText().toString();
                if (!TextUtils.isEmpty(mKeyWord)) {
                    closeKey();
                    mXlvSearchResult.showLoading();
                    getP().getSearch(pageNo, mKeyWord, null, mCity);
                }
            }
            // Returning false leaves the event unconsumed, so the default editor-action handling
            // still runs.
            return false;
        });
    }

    private void initPoiList() {
        mPoiSearchResultAdapter = new PoiSearchResultAdapter(context);
        mXlvSearchResult.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        mXlvSearchResult.getRecyclerView().setAdapter(mPoiSearchResultAdapter);
        mXlvSearchResult.notifyContent();
        mPoiSearchResultAdapter.setRecItemClick(new RecyclerItemCallback<PoiItem, PoiSearchResultAdapter.PoiSearchResultHolder>() {
            @Override
            public void onItemClick(int position, PoiItem model, int tag, PoiSearchResultAdapter.PoiSearchResultHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (isNavigation) {
                    // In navigation mode the place is not saved to history and this activity stays
                    // open beneath the planner.
                    NavigationPlanActivity.toNavigationPlanActivity(PoiSearchActivity.this, model.getLatLonPoint().getLatitude(), model.getLatLonPoint().getLongitude());
                } else {
                    // The caller reads the picked place from these extras; "address" carries the
                    // title, not the snippet.
                    Intent intent = new Intent();
                    intent.putExtra("cityName", model.getCityName());
                    intent.putExtra("adName", model.getAdName());
                    intent.putExtra("address", model.getTitle());
                    intent.putExtra("latitude", model.getLatLonPoint().getLatitude());
                    intent.putExtra("longitude", model.getLatLonPoint().getLongitude());
                    // The same place is saved to history, so it shows in the list the next time
                    // the screen opens; name and area both take the title.
                    FillAddressEvent addressBean = new FillAddressEvent();
                    addressBean.setShowAddress(model.getSnippet());
                    addressBean.setName(model.getTitle());
                    addressBean.setCity(model.getCityName());
                    addressBean.setArea(model.getTitle());
                    addressBean.setDetailAddress(model.getSnippet());
                    addressBean.setLatitude(model.getLatLonPoint().getLatitude());
                    addressBean.setLongitude(model.getLatLonPoint().getLongitude());
                    mSearchManager.addAddressToList(addressBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 初始化输入框监听
     */
    private void initInputWatch() {
        mEtSearchKey.clearFocus();
        watchInputEvent();
    }

    /**
     * 监听输入框
     */
    private void watchInputEvent() {
        // A search starts only after typing pauses for 600 ms, and empty text is dropped, so
        // clearing the box starts no search. The last observeOn moves the subscriber to the main
        // thread for view updates. The stream is tied to the activity's lifecycle. Unlike the
        // keyboard action, these typed searches leave the keyboard open.
        RxTextView.textChanges(mEtSearchKey)
                .debounce(600, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .filter(s -> !TextUtils.isEmpty(s))
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyword -> {
                    if (!TextUtils.isEmpty(keyword)) {
                        mKeyWord = keyword;
                        mXlvSearchResult.showLoading();
                        getP().getSearch(pageNo,keyword,null, mCity);
                    }
                });
    }

    /**
     * Hides the soft keyboard for the window that holds the search box; HIDE_NOT_ALWAYS leaves it
     * open if the user opened it explicitly.
     */
    private void closeKey() {
        ((InputMethodManager) mEtSearchKey.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtSearchKey.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_poi_search;
    }

    @Override
    public PoiSearchPresenter newP() {
        return new PoiSearchPresenter();
    }

    /**
     * Launches this screen for a result under requestCode; the flag goes in a bundle named
     * "extra", the same key initData reads.
     */
    public static void toPoiSearchActivity(Activity activity, boolean isNavigation, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNavigation", isNavigation);
        Router.newIntent(activity)
                .to(PoiSearchActivity.class)
                .putBundle("extra", bundle)
                .requestCode(requestCode)
                .launch();
    }


    @OnClick({R.id.iv_search_back, R.id.iv_search_clean, R.id.tv_search_history_clean, R.id.tv_search_poi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_clean:
                // The empty text that follows is filtered out by watchInputEvent, so no search
                // runs and the list keeps its current rows.
                mEtSearchKey.setText(null);
                break;
            case R.id.tv_search_history_clean:
                // Clears the saved history and whatever the list shows, including search results
                // if they are on screen.
                mSearchManager.cleanAllAddressCache();
                mPoiSearchResultAdapter.clearData();
                break;
            case R.id.tv_search_poi:
                // The same search as the keyboard's search action
                mEtSearchKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
        }
    }

    /**
     * 发现搜索结果
     * @param items 列表
     * @param pageCount 总页数
     * @param pageNo 当前页
     */
    public void getPoiSearchSuc(List<PoiItem> items,int pageCount, int pageNo) {
        // Results for page 1 replace the list and later pages append to it; pageCount is the total
        // number of pages. The history container is hidden on the first result, and
        // pull-to-refresh is turned on at that point.
        resetHistoryStatus();
        mXlvSearchResult.getRecyclerView().setPage(pageNo,pageCount);
        if(pageNo==1){
            mPoiSearchResultAdapter.setData(items);
        }else{
            mPoiSearchResultAdapter.addData(items);
        }

    }

    /**
     * 重置历史列表状态
     */
    private void resetHistoryStatus() {
        // The visibility check means only the first result after start changes anything; later
        // calls find the container already gone.
        if (mLlSearchHistoryContainer.getVisibility() != View.GONE) {
            mLlSearchHistoryContainer.setVisibility(View.GONE);
            mXlvSearchResult.refreshEnabled(true);
        }
    }
}

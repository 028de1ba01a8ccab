/*
 * Shows one destination on an AMap map, with its straight-line distance from the location cached
 * by UserLoginManager. The coordinates arrive as intent extras set by toNavigationPlanActivity.
 * initData places the marker and fills two text rows. The lifecycle overrides pass each activity
 * callback on to the MapView, which needs them to manage its rendering.
 */
package com.gallatro.transport.ui.activity.navigation;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.GlobalLocation;
import com.gallatro.transport.utils.cache.UserLoginManager;

import java.util.Locale;

/**
 * 导航路线: the destination on the map and its straight-line distance from the last known position
 */
public class NavigationPlanActivity extends BaseActivity<BasePresenter<NavigationPlanActivity>> {
    /**
     * Assigned in initData and used by every lifecycle forward, so initData must run before
     * onResume.
     */
    private MapView mMapView;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar("导航");
        // Missing extras default to 0, so the marker falls back to latitude 0, longitude 0 instead
        // of failing.
        double lat = getIntent().getDoubleExtra("latitude", 0);
        double lng = getIntent().getDoubleExtra("longitude", 0);
        mMapView = findViewById(R.id.mv_navigation_map);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        // The marker and the text both use the raw extras; the text uses Locale.US and five
        // decimals, e.g. 31.2304 becomes 31.23040.
        mMapView.getMap().addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title("终点"));
        ((TextView) findViewById(R.id.tv_navigation_target)).setText(String.format(Locale.US, "终点: %.5f, %.5f", lat, lng));
        GlobalLocation here = UserLoginManager.getLocation();
        // Default text, kept when no cached location exists.
        String distance = "无法获取当前位置";
        if (here != null) {
            float[] result = new float[1];
            // distanceBetween writes the distance in metres into result[0]; dividing by 1000 gives
            // kilometres, e.g. 12345 m shows as 12.3 公里.
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), lat, lng, result);
            distance = String.format(Locale.US, "直线距离: %.1f 公里", result[0] / 1000);
        }
        ((TextView) findViewById(R.id.tv_navigation_distance)).setText(distance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigation_plan;
    }

    @Override
    public BasePresenter<NavigationPlanActivity> newP() {
        // A plain BasePresenter satisfies the generic type; nothing in this class calls it.
        return new BasePresenter<>();
    }

    /**
     * The extra keys must match the ones read in initData.
     */
    public static void toNavigationPlanActivity(Activity activity, double latitude, double longitude) {
        activity.startActivity(new Intent(activity, NavigationPlanActivity.class)
                .putExtra("latitude", latitude).putExtra("longitude", longitude));
    }
}

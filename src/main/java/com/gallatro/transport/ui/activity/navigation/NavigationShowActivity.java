/*
 * Map screen for one order, showing the loading point, the unloading point and the driver's latest
 * reported position. Both fixed points arrive as two-element [lat, lng] arrays in the intent. The
 * driver position is fetched from the order-location API on an IO thread and shown on the main
 * thread. Tapping the driver row repeats the request, and mRequest lets a new request or onDestroy
 * cancel the one in flight.
 */
package com.gallatro.transport.ui.activity.navigation;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gallatro.transport.R;
import com.gallatro.transport.domain.OrderLocationResultBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.net.SimpleResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 地图查看路线：装货点、卸货点和司机最后上报的位置（Location/orderLocation），点击司机位置刷新
 */
public class NavigationShowActivity extends AppCompatActivity {

    /**
     * Created in code and added to fl_nav_map rather than inflated from the layout.
     */
    private MapView mMapView;
    private TextView mTvDriver;
    /**
     * The request in flight, if any; it is disposed before a replacement starts and again in
     * onDestroy.
     */
    private Disposable mRequest;
    /**
     * Unloading point as [lat, lng], kept so showDriver can measure the driver's distance to it.
     */
    private double[] mEnd;

    /**
     * Index 0 of each array is latitude and index 1 is longitude; onCreate reads them back with
     * the same keys.
     */
    public static void toNavigationShowActivity(Activity activity, String orderId, double startLat, double startLng,
                                                    double endLat, double endLng) {
        activity.startActivity(new Intent(activity, NavigationShowActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("start", new double[]{startLat, startLng})
                .putExtra("end", new double[]{endLat, endLng}));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_show);
        ((TextView) findViewById(R.id.tv_title_msg)).setText("查看路线");
        // The title bar's left area only closes the screen.
        findViewById(R.id.ll_title_left).setOnClickListener(v -> finish());
        mMapView = new MapView(this);
        mMapView.onCreate(savedInstanceState);
        ((FrameLayout) findViewById(R.id.fl_nav_map)).addView(mMapView);

        // Both arrays are indexed without checks, so the intent must carry both extras as built by
        // toNavigationShowActivity.
        double[] start = getIntent().getDoubleArrayExtra("start");
        mEnd = getIntent().getDoubleArrayExtra("end");
        ((TextView) findViewById(R.id.tv_nav_start)).setText("装货点：" + start[0] + ", " + start[1]);
        ((TextView) findViewById(R.id.tv_nav_end)).setText("卸货点：" + mEnd[0] + ", " + mEnd[1]);
        addMarker(start[0], start[1], "装货点");
        addMarker(mEnd[0], mEnd[1], "卸货点");
        mTvDriver = findViewById(R.id.tv_nav_driver);
        mTvDriver.setOnClickListener(v -> loadDriverLocation());
        // The first load starts at once; later loads come from taps on the driver row.
        loadDriverLocation();
    }

    private void addMarker(double lat, double lng, String title) {
        mMapView.getMap().addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(title));
    }

    private void loadDriverLocation() {
        // Disposing the previous request keeps a slow earlier reply from overwriting the newer
        // one's result.
        if (mRequest != null) mRequest.dispose();
        // Network errors, and exceptions thrown inside showDriver, reach the error handler, which
        // shows a retry hint because the row itself is the retry button.
        mRequest = HttpRequest.getApiService().postOrderLocation(getIntent().getStringExtra("orderId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDriver, e -> mTvDriver.setText("司机位置获取失败，点击重试"));
    }

    private void showDriver(SimpleResponse<OrderLocationResultBean> response) {
        OrderLocationResultBean bean = response.getData();
        // A non-200 code shows the server message and places no marker.
        if (response.getCode() != 200) {
            mTvDriver.setText(response.getMsg());
        } else if (bean == null || TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
            // A missing bean or an empty coordinate counts as not yet reported.
            mTvDriver.setText("司机暂未上报位置");
        } else {
            // A non-numeric coordinate throws here and ends up in the subscribe error handler.
            double lat = Double.parseDouble(bean.getLatitude());
            double lng = Double.parseDouble(bean.getLongitude());
            // Each successful load adds a new 司机 marker to the map.
            addMarker(lat, lng, "司机");
            float[] meters = new float[1];
            // Distance in metres from the driver to the unloading point, e.g. 8500 m shows as 8.5
            // 公里.
            Location.distanceBetween(lat, lng, mEnd[0], mEnd[1], meters);
            mTvDriver.setText(String.format("司机位置：%s, %s（距卸货点约 %.1f 公里）", bean.getLatitude(), bean.getLongitude(), meters[0] / 1000));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own onPause, the reverse of the resume order.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a late reply from touching the views of a destroyed screen.
        if (mRequest != null) mRequest.dispose();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
